package IxmeZa;

/**
 * Settings for a cipher with a 128-bit key and a 64-bit block.
 *
 */
public class Cipher128Settings extends AbstractCipherConfig
{
	/**
	 * Set the key and IV sizes and the engine modes.
	 */
	public Cipher128Settings ()
	{
		keySizes = new KeySizeRange [] {new KeySizeRange (128,
									128,
									0)};

		ivSizes = new KeySizeRange [] {new KeySizeRange (64,
									64,
									0)};

		blockSize = 64;
		ivSize = 64;
		keySize = 128;
		cipherMode = 1;
		paddingMode = 1;
	}

	/**
	 * Create a new encryption engine for the cipher.
	 *
	 * @param keyBytes Source of bytes to use with the key.
	 * @param ivBytes Source of bytes to use with the IV.
	 * @return BlockCipher Encryption engine.
	 */
	@Override
	public BlockCipher newEncryptor (byte [] keyBytes, byte [] ivBytes) throws ClientException
	{
		return new EncryptionEngine (keyBytes, ivBytes, cipherMode, paddingMode);
	}

	/**
	 * Create a new decryption engine for the cipher.
	 *
	 * @param keyBytes Source of bytes to use with the key.
	 * @param ivBytes Source of bytes to use with the IV.
	 * @return BlockCipher Decryption engine.
	 */
	@Override
	public BlockCipher newDecryptor (byte [] keyBytes, byte [] ivBytes) throws ClientException
	{
		return new IdeaCbcCipher (keyBytes, ivBytes, cipherMode, paddingMode);
	}

	/**
	 * Generate a random key.
	 */
	@Override
	public void generateKey () throws ClientException
	{
		setKey (RandomUtil.getBytes (keySize / 8));
	}

	/**
	 * Generate a random 8-byte initialization vector.
	 */
	@Override
	public void generateIv () throws ClientException
	{
		setIv (RandomUtil.getBytes (ivSize / 8));
	}

	/**
	 * Set the key.
	 *
	 * @param key Symmetric key bytes.
	 */
	@Override
	public void setKey (byte [] key) throws ClientException
	{
		super.setKey (key);
	}
}
