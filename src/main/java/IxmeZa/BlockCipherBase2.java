package IxmeZa;

/**
 * Settings of a symmetric block cipher: the legal key and block sizes, the key, the IV, the
 * cipher mode and the padding (numbered as in CryptoTransform). A subclass sets the sizes and
 * defaults in its constructor and makes the encryptor and decryptor for a key and IV; random keys
 * and IVs come from generateKey and generateIv, which a subclass may replace under either of the
 * names its users know them by (initEncryptKey, initDecryptKey). The mode and the padding also
 * have two names each (cipherMode and mode, paddingMode and padding); setMode and setPadding set
 * both. Sizes are in bits.
 */
public abstract class BlockCipherBase2
{
	protected SizeRange[] legalKeySizes;
	protected SizeRange[] legalBlockSizes;
	protected int keySize;
	protected int blockSize;
	protected int ivSize;
	protected int cipherMode = 1;
	protected int mode = 1;
	protected int paddingMode = 1;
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
	 * @throws SettingException if the size is not one of the legal key sizes
	 */
	public void setKeySize(int bits) throws SettingException
	{
		if (!isValidKeySize(bits))
			throw new SettingException("Key size " + bits + " is not valid for this algorithm; valid sizes: " + SizeRange.describe(legalKeySizes) + ".");
		if (key != null && key.length * 8 != bits)
			key = null;
		keySize = bits;
	}

	public int getBlockSize()
	{
		return blockSize;
	}

	public boolean isValidKeySize(int bits)
	{
		return SizeRange.contains(legalKeySizes, bits);
	}

	public int getMode()
	{
		return cipherMode;
	}

	public void setMode(int mode)
	{
		this.cipherMode = mode;
		this.mode = mode;
	}

	public int getPadding()
	{
		return paddingMode;
	}

	public void setPadding(int padding)
	{
		this.paddingMode = padding;
		this.padding = padding;
	}

	/** The key, or null before one is set or generated. */
	public byte[] getKey()
	{
		return key == null ? null : key.clone();
	}

	/**
	 * Sets the key; its length sets the key size.
	 *
	 * @throws SettingException if its size is not one of the legal key sizes
	 */
	public void setKey(byte[] key) throws SettingException
	{
		setKeySize(key.length * 8);
		this.key = key.clone();
	}

	/** The IV, or null before one is set or generated. */
	public byte[] getIv()
	{
		return iv == null ? null : iv.clone();
	}

	/**
	 * Sets the IV, which is one block long; its length sets the IV size.
	 *
	 * @throws SettingException if it is not as long as a block
	 */
	public void setIv(byte[] iv) throws SettingException
	{
		if (iv.length * 8 != blockSize)
			throw new SettingException("The IV is " + iv.length * 8 + " bits long; the block size is " + blockSize + ".");
		ivSize = iv.length * 8;
		this.iv = iv.clone();
	}

	/** Same as setIv. */
	public void setIV(byte[] iv) throws SettingException
	{
		setIv(iv);
	}

	/** Sets a random key of keySize bits. */
	public void generateKey() throws SettingException
	{
		setKey(RandomUtil.getBytes(keySize / 8));
	}

	/** Sets a random IV of ivSize bits. */
	public void generateIv() throws SettingException
	{
		setIv(RandomUtil.getBytes(ivSize / 8));
	}

	/** Same as generateKey; what createEncryptor() runs when no key is set. */
	public void initEncryptKey() throws SettingException
	{
		generateKey();
	}

	/** Same as generateIv; what createEncryptor() runs when no IV is set. */
	public void initDecryptKey() throws SettingException
	{
		generateIv();
	}

	/** The encryptor for the key and IV, in the current mode and padding. */
	public abstract CryptoTransform createEncryptor(byte[] key, byte[] iv) throws SettingException;

	/** The decryptor for the key and IV, in the current mode and padding. */
	public abstract CryptoTransform createDecryptor(byte[] key, byte[] iv) throws SettingException;

	/** The encryptor for the current key and IV, generating either when it is not set. */
	public CryptoTransform createEncryptor() throws SettingException
	{
		if (key == null)
			initEncryptKey();
		if (iv == null)
			initDecryptKey();
		return createEncryptor(key, iv);
	}

	/**
	 * The decryptor for the current key and IV.
	 *
	 * @throws SettingException if either is not set
	 */
	public CryptoTransform createDecryptor() throws SettingException
	{
		if (key == null || iv == null)
			throw new SettingException("Set the key and the IV before decrypting.");
		return createDecryptor(key, iv);
	}
}
