package IxmeZa;

/** Twofish encryptor (128-bit block) for SymmetricCipherSpec; CipherStream is its decryptor. */
class BlockEncryptor extends AeadBaseEncryptor
{
	private int[] subkeys = new int[40];
	private int[] sbox = new int[1024];

	BlockEncryptor(byte[] key, byte[] iv, int mode, int padding)
	{
		super(iv, 16, 16, mode, padding);
		CipherCore.expandKey(key, subkeys, sbox);
		keyed = true;
		ready = true;
	}

	@Override
	protected void processBlock() throws Exception
	{
		CipherCore.encryptBlock(block, subkeys, sbox);
	}
}
