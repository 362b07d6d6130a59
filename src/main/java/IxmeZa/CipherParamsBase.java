package IxmeZa;

/**
 * Settings of a block cipher whose key is made of 8-byte DES keys (triple DES): the legal key
 * sizes, the key, the IV, the cipher mode and the padding (numbered as in CryptoTransform).
 * setKey checks a key's size and keeps it in keyBytes; a subclass adds its checks of the parts
 * with checkKeyPart, which refuses the weak and semi-weak DES keys. Sizes are in bits.
 */
public abstract class CipherParamsBase
{
	/** Attempts at a random key that is not weak before generateKey gives up. */
	private static final int KEY_ATTEMPTS = 16;

	protected KeySizeRange[] keySizes;
	protected int defaultKeySize;
	protected int blockSize = 64;
	protected int mode = 1;
	protected int padding = 1;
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
	 * @throws CryptoException if the size is not one of the legal key sizes
	 */
	public void setKeySize(int bits)
	{
		if (!isValidKeySize(bits))
			throw new InvalidKeySizeException("Key size " + bits + " is not valid for this algorithm; valid sizes: " + SizeRange.describe(keySizes) + ".");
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

	public int getPadding()
	{
		return padding;
	}

	public void setPadding(int padding)
	{
		this.padding = padding;
	}

	/** The key, or null before one is set or generated. */
	public byte[] getKey()
	{
		return keyBytes == null ? null : keyBytes.clone();
	}

	/**
	 * Sets the key, after checkKeyPart accepts each of its 8-byte parts (a refused key leaves the
	 * previous one).
	 *
	 * @throws InvalidKeySizeException if its size is not one of the legal key sizes
	 * @throws CryptoException if a part is a weak DES key
	 */
	public void setKey(byte[] keyValue) throws CryptoException
	{
		if (!isValidKeySize(keyValue.length * 8))
			throw new InvalidKeySizeException("Key size " + keyValue.length * 8 + " is not valid for this algorithm; valid sizes: " + SizeRange.describe(keySizes) + ".");
		for (int offset = 0; offset + 8 <= keyValue.length; offset += 8)
			checkKeyPart(keyValue, offset);
		keyBytes = keyValue.clone();
	}

	/**
	 * Checks the 8-byte part of the key at offset.
	 *
	 * @throws CryptoException if it is a weak or semi-weak DES key
	 */
	public void checkKeyPart(byte[] keyValue, int offset) throws CryptoException
	{
		if (DesCore.isWeakKey(keyValue, offset))
			throw new CryptoException("The key is weak: its bytes " + offset + " to " + (offset + 7) + " are a weak DES key.");
	}

	/** The IV, or null before one is set or generated. */
	public byte[] getIv()
	{
		return ivBytes == null ? null : ivBytes.clone();
	}

	/**
	 * Sets the IV, which is one block long.
	 *
	 * @throws CryptoException if it is not as long as a block
	 */
	public void setIv(byte[] iv) throws CryptoException
	{
		if (iv.length * 8 != blockSize)
			throw new CryptoException("The IV is " + iv.length * 8 + " bits long; the block size is " + blockSize + ".");
		ivBytes = iv.clone();
	}

	/** Sets a random key of the current key size that setKey accepts. */
	public void generateKey() throws CryptoException
	{
		int size = getKeySize();
		for (int attempt = 1; ; attempt++)
		{
			try
			{
				setKey(RandomUtil.getBytes(size / 8));
				return;
			}
			catch (InvalidKeySizeException e)
			{
				throw e;
			}
			catch (CryptoException e)
			{
				if (attempt == KEY_ATTEMPTS)
					throw e;
			}
		}
	}

	/** Sets a random IV of one block. */
	public void generateIv() throws CryptoException
	{
		setIv(RandomUtil.getBytes(blockSize / 8));
	}

	/** The encryptor for the key and IV, in the current mode and padding. */
	public abstract AeadEncryptor createEncryptor(byte[] keyBytes, byte[] iv) throws CryptoException;

	/** The decryptor for the key and IV, in the current mode and padding. */
	public abstract AeadEncryptor createDecryptor(byte[] keyBytes, byte[] iv) throws CryptoException;

	/** The encryptor for the current key and IV, generating either when it is not set. */
	public AeadEncryptor createEncryptor() throws CryptoException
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
	 * @throws CryptoException if either is not set
	 */
	public AeadEncryptor createDecryptor() throws CryptoException
	{
		if (keyBytes == null || ivBytes == null)
			throw new CryptoException("Set the key and the IV before decrypting.");
		return createDecryptor(keyBytes, ivBytes);
	}
}
