package IxmeZa;

/**
 * Settings of a block cipher whose key is made of 8-byte DES keys (triple DES): the legal key
 * sizes, the key, the IV, the cipher mode and the padding (numbered as in CryptoTransform).
 * validateKey checks a key's size and keeps it in keyBytes; a subclass adds its checks of the
 * parts with validateSubkey, which refuses the weak and semi-weak DES keys. Sizes are in bits.
 */
public abstract class CipherFactoryBase
{
	/** Attempts at a random key that is not weak before generateKey gives up. */
	private static final int KEY_ATTEMPTS = 16;

	protected KeySizeRange[] keySizes;
	protected int defaultKeySize;
	protected int blockSize = 64;
	protected int mode = 1;
	protected int paddingMode = 1;
	protected byte[] keyBytes;
	protected byte[] ivBytes;

	/** The size of the key, or of the keys generateKey makes while none is set. */
	public int getKeySize()
	{
		return keyBytes != null ? keyBytes.length * 8 : defaultKeySize;
	}

	/**
	 * Sets the size of the keys generateKey makes.
	 *
	 * @throws ClientException if the size is not one of the legal key sizes
	 */
	public void setKeySize(int bits) throws ClientException
	{
		if (!isValidKeySize(bits))
			throw new ClientException("Key size " + bits + " is not valid for this algorithm; valid sizes: " + SizeRange.describe(keySizes) + ".");
		defaultKeySize = bits;
	}

	public boolean isValidKeySize(int bits)
	{
		return SizeRange.contains(keySizes, bits);
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public int getPaddingMode()
	{
		return paddingMode;
	}

	public void setPaddingMode(int paddingMode)
	{
		this.paddingMode = paddingMode;
	}

	/**
	 * Checks the key's size and keeps it as keyBytes.
	 *
	 * @throws ClientException if its size is not one of the legal key sizes
	 */
	public void validateKey(byte[] keyData) throws ClientException
	{
		if (!isValidKeySize(keyData.length * 8))
			throw new ClientException("Key size " + keyData.length * 8 + " is not valid for this algorithm; valid sizes: " + SizeRange.describe(keySizes) + ".");
		keyBytes = keyData.clone();
	}

	/**
	 * Checks the 8-byte part of the key at offset.
	 *
	 * @throws ClientException if it is a weak or semi-weak DES key
	 */
	public void validateSubkey(byte[] keyData, int offset) throws ClientException
	{
		if (DesCore.isWeakKey(keyData, offset))
			throw new ClientException("The key is weak: its bytes " + offset + " to " + (offset + 7) + " are a weak DES key.");
	}

	/** The key, or null before one is set or generated. */
	public byte[] getKey()
	{
		return keyBytes == null ? null : keyBytes.clone();
	}

	/**
	 * Sets the key, after validateKey accepts it (a refused key leaves the previous one).
	 *
	 * @throws ClientException if validateKey refuses it
	 */
	public void setKey(byte[] keyData) throws ClientException
	{
		byte[] previous = keyBytes;
		try
		{
			validateKey(keyData);
		}
		catch (ClientException e)
		{
			keyBytes = previous;
			throw e;
		}
	}

	/** The IV, or null before one is set or generated. */
	public byte[] getIv()
	{
		return ivBytes == null ? null : ivBytes.clone();
	}

	/**
	 * Sets the IV, which is one block long.
	 *
	 * @throws ClientException if it is not as long as a block
	 */
	public void setIv(byte[] iv) throws ClientException
	{
		if (iv.length * 8 != blockSize)
			throw new ClientException("The IV is " + iv.length * 8 + " bits long; the block size is " + blockSize + ".");
		ivBytes = iv.clone();
	}

	/** Sets a random key of the current key size that validateKey accepts. */
	public void generateKey() throws ClientException
	{
		int size = getKeySize();
		if (!isValidKeySize(size))
			throw new ClientException("Key size " + size + " is not valid for this algorithm.");
		for (int attempt = 1; ; attempt++)
		{
			try
			{
				setKey(RandomUtil.getBytes(size / 8));
				return;
			}
			catch (ClientException e)
			{
				if (attempt == KEY_ATTEMPTS)
					throw e;
			}
		}
	}

	/** Sets a random IV of one block. */
	public void generateIv() throws ClientException
	{
		setIv(RandomUtil.getBytes(blockSize / 8));
	}

	/** The encryptor for the key and IV, in the current mode and padding. */
	public abstract BlockCipher createEncryptor(byte[] keyData, byte[] ivData) throws ClientException;

	/** The decryptor for the key and IV, in the current mode and padding. */
	public abstract BlockCipher createDecryptor(byte[] keyData, byte[] ivData) throws ClientException;

	/** The encryptor for the current key and IV, generating either when it is not set. */
	public BlockCipher createEncryptor() throws ClientException
	{
		if (keyBytes == null)
			generateKey();
		if (ivBytes == null)
			generateIv();
		return createEncryptor(keyBytes, ivBytes);
	}

	/**
	 * The decryptor for the current key and IV.
	 *
	 * @throws ClientException if either is not set
	 */
	public BlockCipher createDecryptor() throws ClientException
	{
		if (keyBytes == null || ivBytes == null)
			throw new ClientException("Set the key and the IV before decrypting.");
		return createDecryptor(keyBytes, ivBytes);
	}
}
