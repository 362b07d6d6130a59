package IxmeZa;

/**
 * XXTEA decryptor for AesCipherSpec, KeyedCipherStream being the encryptor: the block is as long
 * as the IV (a multiple of 4 bytes, at least 8). In modes 3 and 4 it runs XXTEA forward.
 */
class DecryptingBlockCipher extends BlockCipherBase
{
	private int[] key = new int[4];

	DecryptingBlockCipher(byte[] key, byte[] iv, int mode, int padding)
	{
		super(iv, iv.length, iv.length, mode, padding);
		XteaCipher.toIntKey(key, this.key);
		keyed = true;
		ready = true;
	}

	@Override
	protected void processBlock() throws Exception
	{
		if (mode == 4 || mode == 3)
			XteaCipher.encipher(block, key);
		else
			XteaCipher.decipher(block, key);
	}
}
