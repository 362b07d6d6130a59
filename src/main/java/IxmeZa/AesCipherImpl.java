package IxmeZa;

/**
 * AES settings for SymmetricCipher.getInstance: keys of 128, 192 or 256 bits, a 128-bit block; the
 * transforms are BlockCipherWrapper (encrypting) and TransformBlockCodec (decrypting).
 */
public class AesCipherImpl extends SymmetricCipher
{
	public AesCipherImpl()
	{
		validKeySizes = new BlockSizeRange[] { new BlockSizeRange(128, 256, 64) };
		validBlockSizes = new BlockSizeRange[] { new BlockSizeRange(128, 128, 0) };
		keySize = 256;
		blockSize = 128;
		feedbackSize = 128;
		mode = 1;
		padding = 1;
	}

	@Override
	public void generateKey() throws InvalidKeySizeException
	{
		setKey(RandomUtil.getBytes(keySize / 8));
	}

	@Override
	public void generateIv() throws InvalidKeySizeException
	{
		setIv(RandomUtil.getBytes(blockSize / 8));
	}

	@Override
	public CipherTransform createEncryptorCore(byte[] key, byte[] iv) throws InvalidKeySizeException
	{
		return new BlockCipherWrapper(key, iv, mode, padding);
	}

	@Override
	public CipherTransform createDecryptorCore(byte[] key, byte[] iv) throws InvalidKeySizeException
	{
		return new TransformBlockCodec(key, iv, mode, padding);
	}
}
