/*
 * Abstract CipherAlgorithm subtype that adds the IV sizes, the cipher mode and padding, and the
 * names its two kinds of subclasses use: CipherSettings (initEncryptionKey, initDecryptionKey)
 * and the AEAD ciphers (cachedKey, initKey, generateNonce, initEncryptor, initDecryptor).
 */
package IxmeZa;

public abstract class BaseAeadCipher extends CipherAlgorithm
{
	/** The legal IV (nonce) sizes in bits. */
	protected KeySizeRange[] ivSpecs;
	/** The size in bits of the IVs that generateIv makes. */
	protected int ivSize;
	/** The cipher mode (1 CBC, 2 ECB, 3 OFB, 4 CFB, 5 CTS) of the transforms. */
	protected int mode = 1;
	/** The padding (1 none, 2 PKCS7, 3 zeros, 4 ANSI X.923, 5 ISO 10126) of the transforms. */
	protected int padding = 1;
	/** The size in bits of an AEAD cipher's authentication tag. */
	protected int macSize;
	/** The key of an AEAD cipher (which keeps its nonce in key). */
	protected byte[] cachedKey;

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

	/** Runs initEncryptionKey. */
	@Override
	public void generateKey() throws CryptoException
	{
		initEncryptionKey();
	}

	/** Runs initDecryptionKey. */
	@Override
	public void generateIv() throws CryptoException
	{
		initDecryptionKey();
	}

	/** Sets a random key of keySize bits. */
	public void initEncryptionKey() throws CryptoException
	{
		setKey(RandomUtil.getBytes(keySize / 8));
	}

	/** Sets a random IV of ivSize bits. */
	public void initDecryptionKey() throws CryptoException
	{
		setIv(RandomUtil.getBytes(ivSize / 8));
	}

	/** Sets a random nonce; the default runs generateIv. */
	public void generateNonce() throws CryptoException
	{
		generateIv();
	}

	/**
	 * Sets the key of an AEAD cipher.
	 *
	 * @throws CryptoException if its size is not one of the legal key sizes
	 */
	public void initKey(byte[] bytes) throws CryptoException
	{
		setKeySize(bytes.length * 8);
		cachedKey = bytes.clone();
	}

	/** Runs initEncryptor. */
	@Override
	public AeadEncryptor createEncryptor(byte[] key, byte[] iv) throws CryptoException
	{
		return initEncryptor(key, iv);
	}

	/** Runs initDecryptor. */
	@Override
	public AeadEncryptor createDecryptor(byte[] key, byte[] iv) throws CryptoException
	{
		return initDecryptor(key, iv);
	}

	/**
	 * The encryptor for a key and a nonce; a subclass makes it here or in createEncryptor.
	 *
	 * @throws CryptoException unless a subclass overrides one of the two
	 */
	public AeadEncryptor initEncryptor(byte[] key, byte[] nonce) throws CryptoException
	{
		throw new CryptoException(getClass().getSimpleName() + " makes no encryptor for a key and IV.");
	}

	/**
	 * The decryptor for a key and a nonce; a subclass makes it here or in createDecryptor.
	 *
	 * @throws CryptoException unless a subclass overrides one of the two
	 */
	public AeadEncryptor initDecryptor(byte[] key, byte[] nonce) throws CryptoException
	{
		throw new CryptoException(getClass().getSimpleName() + " makes no decryptor for a key and IV.");
	}
}
