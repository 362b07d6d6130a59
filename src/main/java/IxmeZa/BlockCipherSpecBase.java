package IxmeZa;

/**
 * Settings of a symmetric block cipher: the legal key and IV sizes, the key and IV bytes, the
 * cipher mode (modeParam1) and the padding (modeParam2), numbered as in CryptoTransform. A
 * subclass sets the limits and defaults in its constructor, makes random keys and IVs, and makes
 * the encryptor and decryptor for a key and IV. Sizes are in bits.
 */
public abstract class BlockCipherSpecBase
{
	protected KeyGenParams[] keyLimits;
	protected KeyGenParams[] ivLimits;
	protected int blockBits;
	protected int ivBits;
	protected int keyBits;
	protected int modeParam1 = 1;
	protected int modeParam2 = 1;
	protected byte[] keyBytes;
	protected byte[] ivBytes;

	public int getKeySize()
	{
		return keyBits;
	}

	public int getBlockSize()
	{
		return blockBits;
	}

	public boolean isValidKeySize(int bits)
	{
		return SizeRange.contains(keyLimits, bits);
	}

	/** The cipher mode (1 CBC, 2 ECB, 3 OFB, 4 CFB, 5 CTS). */
	public int getMode()
	{
		return modeParam1;
	}

	public void setMode(int mode)
	{
		modeParam1 = mode;
	}

	/** The padding (1 none, 2 PKCS7, 3 zeros, 4 ANSI X.923, 5 ISO 10126). */
	public int getPadding()
	{
		return modeParam2;
	}

	public void setPadding(int padding)
	{
		modeParam2 = padding;
	}

	/** The key, or null before one is set or generated. */
	public byte[] getKeyBytes()
	{
		return keyBytes == null ? null : keyBytes.clone();
	}

	/**
	 * Sets the key; its length sets the key size.
	 *
	 * @throws CipherSpecException if its size is not one of the legal key sizes
	 */
	public void setKeyBytes(byte[] keyBytes)
	{
		if (!SizeRange.contains(keyLimits, keyBytes.length * 8))
			throw new CipherSpecException("Key size " + keyBytes.length * 8 + " is not valid for this algorithm; valid sizes: " + SizeRange.describe(keyLimits) + ".");
		keyBits = keyBytes.length * 8;
		this.keyBytes = keyBytes.clone();
	}

	/** The IV, or null before one is set or generated. */
	public byte[] getIvBytes()
	{
		return ivBytes == null ? null : ivBytes.clone();
	}

	/**
	 * Sets the IV; its length sets the IV size.
	 *
	 * @throws CipherSpecException if its size is not one of the legal IV sizes
	 */
	public void setIvBytes(byte[] ivBytes)
	{
		if (!SizeRange.contains(ivLimits, ivBytes.length * 8))
			throw new CipherSpecException("IV size " + ivBytes.length * 8 + " is not valid for this algorithm; valid sizes: " + SizeRange.describe(ivLimits) + ".");
		ivBits = ivBytes.length * 8;
		this.ivBytes = ivBytes.clone();
	}

	/** Sets a random key of the current key size. */
	public abstract void generateKey();

	/** Sets a random IV of the current IV size. */
	public abstract void generateIv();

	/** The encryptor for the key and IV, in the current mode and padding. */
	public abstract CipherEngine createEncryptor(byte[] key, byte[] iv);

	/** The decryptor for the key and IV, in the current mode and padding. */
	public abstract CipherEngine createDecryptor(byte[] key, byte[] iv);

	/** The encryptor for the current key and IV, generating either when it is not set. */
	public CipherEngine createEncryptor()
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
	 * @throws CipherSpecException if either is not set
	 */
	public CipherEngine createDecryptor()
	{
		if (keyBytes == null || ivBytes == null)
			throw new CipherSpecException("Set the key and the IV before decrypting.");
		return createDecryptor(keyBytes, ivBytes);
	}
}
