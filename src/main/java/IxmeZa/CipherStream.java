/*
 * Connects CipherCore to AeadBlockCipher: the constructor expands the key once into subkey and
 * S-box tables, which each transform call reuses on the inherited block.
 */
package IxmeZa;

class CipherStream extends AeadBlockCipher {

	private int[] subkeys = new int[40];
	private int[] sbox = new int[1024];

	CipherStream(byte[] key, byte[] iv, int mode, int paddingMode) {
		super(iv, 16, 16, mode, paddingMode);
		CipherCore.expandKey(key, subkeys, sbox);
		cipherInitialized = true;
		keyInitialized = true;
	}

	@Override
	protected void transform() throws Exception {
		// Modes 3 and 4 encrypt; every other mode decrypts.
		if (mode == 4 || mode == 3) {
			CipherCore.encryptBlock(block, subkeys, sbox);
		} else {
			CipherCore.decryptBlock(block, subkeys, sbox);
		}
	}

}
