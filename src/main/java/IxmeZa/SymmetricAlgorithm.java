package IxmeZa;

/**
 * Settings of a symmetric block cipher in .NET's SymmetricAlgorithm shape: the legal key and
 * block sizes, the key, the IV, the cipher mode and the padding (numbered as in CryptoTransform).
 * A subclass sets the sizes and defaults in its constructor, makes random keys and IVs, and
 * makes the encryptor and decryptor for a key and IV. Sizes are in bits.
 */
public abstract class SymmetricAlgorithm
{
	protected SizeRange[] legalKeySizes;
	protected SizeRange[] legalBlockSizes;
	protected int keySize;
	protected int blockSize;
	protected int feedbackSize;
	protected int mode = 1;
	protected int padding = 1;
	protected byte[] key;
	protected byte[] iv;

	public int getKeySize()
	{
		return keySize;
	}

	/**
	 * Sets the key size; a key of another size is dropped.
	 *
	 * @throws ClientException if the size is not one of the legal key sizes
	 */
	public void setKeySize(int bits) throws ClientException
	{
		if (!isValidKeySize(bits))
			throw new ClientException("Key size " + bits + " is not valid for this algorithm; valid sizes: " + SizeRange.describe(legalKeySizes) + ".");
		if (key != null && key.length * 8 != bits)
			key = null;
		keySize = bits;
	}

	public int getBlockSize()
	{
		return blockSize;
	}

	/**
	 * Sets the block size; an IV of another size is dropped.
	 *
	 * @throws ClientException if the size is not one of the legal block sizes
	 */
	public void setBlockSize(int bits) throws ClientException
	{
		if (!SizeRange.contains(legalBlockSizes, bits))
			throw new ClientException("Block size " + bits + " is not valid for this algorithm; valid sizes: " + SizeRange.describe(legalBlockSizes) + ".");
		if (iv != null && iv.length * 8 != bits)
			iv = null;
		blockSize = bits;
	}

	public int getFeedbackSize()
	{
		return feedbackSize;
	}

	public void setFeedbackSize(int bits)
	{
		feedbackSize = bits;
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	/** The facade's (RandomBytes) name for setMode. */
	public void setPrimaryValue(int mode)
	{
		setMode(mode);
	}

	/** The facade's (RandomBytes) name for setPadding. */
	public void setSecondaryValue(int padding)
	{
		setPadding(padding);
	}

	/** The facade's (RandomBytes) name for setBlockSize. */
	public void setBlockLength(int bits) throws ClientException
	{
		setBlockSize(bits);
	}

	public int getPadding()
	{
		return padding;
	}

	public void setPadding(int padding)
	{
		this.padding = padding;
	}

	public SizeRange[] getLegalKeySizes()
	{
		return legalKeySizes;
	}

	public SizeRange[] getLegalBlockSizes()
	{
		return legalBlockSizes;
	}

	public boolean isValidKeySize(int bits)
	{
		return SizeRange.contains(legalKeySizes, bits);
	}

	/** The key, or null before one is set or generated. */
	public byte[] getKey()
	{
		return key == null ? null : key.clone();
	}

	/**
	 * Sets the key; its length sets the key size.
	 *
	 * @throws ClientException if its size is not one of the legal key sizes
	 */
	public void setKey(byte[] key) throws ClientException
	{
		setKeySize(key.length * 8);
		this.key = key.clone();
	}

	/** The IV, or null before one is set or generated. */
	public byte[] getIV()
	{
		return iv == null ? null : iv.clone();
	}

	/**
	 * Sets the IV, which is one block long.
	 *
	 * @throws ClientException if it is not as long as a block
	 */
	public void setIV(byte[] iv) throws ClientException
	{
		if (iv.length * 8 != blockSize)
			throw new ClientException("The IV is " + iv.length * 8 + " bits long; the block size is " + blockSize + ".");
		this.iv = iv.clone();
	}

	/** Sets a random key of keySize bits. */
	public abstract void generateKey() throws ClientException;

	/** Sets a random IV of one block. */
	public abstract void generateIV() throws ClientException;

	/** The encryptor for the key and IV, in the current mode and padding. */
	public abstract CryptoTransform createEncryptor(byte[] key, byte[] iv) throws ClientException;

	/** The decryptor for the key and IV, in the current mode and padding. */
	public abstract CryptoTransform createDecryptor(byte[] key, byte[] iv) throws ClientException;

	/** The encryptor for the current key and IV, generating either when it is not set. */
	public CryptoTransform createEncryptor() throws ClientException
	{
		if (key == null)
			generateKey();
		if (iv == null)
			generateIV();
		return createEncryptor(key, iv);
	}

	/**
	 * The decryptor for the current key and IV.
	 *
	 * @throws ClientException if either is not set
	 */
	public CryptoTransform createDecryptor() throws ClientException
	{
		if (key == null || iv == null)
			throw new ClientException("Set the key and the IV before decrypting.");
		return createDecryptor(key, iv);
	}
}
