package IxmeZa;

/** CAST-128 encryptor (64-bit block) for BlockCipherDefaults; AesCipher2 is its decryptor. */
class CipherEncryptor extends AeadBaseEncryptor
{
	private int[] roundKeys = new int[16];
	private byte[] keyBytes = new byte[16];
	private int rounds;

	CipherEncryptor(byte[] key, byte[] iv, int mode, int padding)
	{
		super(iv, 8, 8, mode, padding);
		rounds = Cast128Core.expandKey(key, roundKeys, keyBytes);
		keyed = true;
		ready = true;
	}

	@Override
	protected void processBlock() throws Exception
	{
		Cast128Core.encryptBlock(block, roundKeys, keyBytes, rounds);
	}
}
