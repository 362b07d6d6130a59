package IxmeZa;

/**
 * Triple DES (EDE) settings for SymmetricCipher.getInstance: keys of 128 or 192 bits, a 64-bit block; the
 * transforms are TripleDesCbcCipher (encrypting) and TripleDesBlockCipher (decrypting).
 */
public class TripleDesCipherImpl extends SymmetricCipher
{
	public TripleDesCipherImpl()
	{
		validKeySizes = new BlockSizeRange[] { new BlockSizeRange(128, 192, 64) };
		validBlockSizes = new BlockSizeRange[] { new BlockSizeRange(64, 64, 0) };
		keySize = 192;
		blockSize = 64;
		feedbackSize = 64;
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
		return new TripleDesCbcCipher(key, iv, mode, padding);
	}

	@Override
	public CipherTransform createDecryptorCore(byte[] key, byte[] iv) throws InvalidKeySizeException
	{
		return new TripleDesBlockCipher(key, iv, mode, padding);
	}
}
