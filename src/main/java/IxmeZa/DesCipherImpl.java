package IxmeZa;

/**
 * DES settings for SymmetricCipher.getInstance: 8-byte keys (56 key bits and 8 parity bits),
 * a 64-bit block; the transforms are DesCipherStream (encrypting) and CipherBlockMode
 * (decrypting).
 */
public class DesCipherImpl extends SymmetricCipher
{
	public DesCipherImpl()
	{
		validKeySizes = new BlockSizeRange[] { new BlockSizeRange(64, 64, 0) };
		validBlockSizes = new BlockSizeRange[] { new BlockSizeRange(64, 64, 0) };
		keySize = 64;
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
		return new DesCipherStream(key, iv, mode, padding);
	}

	@Override
	public CipherTransform createDecryptorCore(byte[] key, byte[] iv) throws InvalidKeySizeException
	{
		return new CipherBlockMode(key, iv, mode, padding);
	}
}
