package IxmeZa;

/**
 * The Twofish core (128-bit block) of the Twofish transforms: 40 subkey words and a 1024-word
 * S-box per key. A key of up to 256 bits is padded with zero bytes to the next of 128, 192 and
 * 256 bits, as Twofish defines. The cipher itself is Bouncy Castle's (see BlockEngines): the
 * subkey array carries the key and the S-box stays unused.
 */
class CipherCore
{
	/**
	 * @throws CryptoException if the key is empty or longer than 32 bytes
	 */
	static void expandKey(byte[] key, int[] subkeys, int[] sbox)
	{
		if (key.length < 1 || key.length > 32)
			throw new CryptoException("A Twofish key is 8 to 256 bits long, not " + key.length * 8 + ".");
		byte[] padded = new byte[key.length <= 16 ? 16 : key.length <= 24 ? 24 : 32];
		System.arraycopy(key, 0, padded, 0, key.length);
		BlockEngines.storeKey(padded, 0, padded.length, subkeys);
	}

	static void encryptBlock(byte[] block, int[] subkeys, int[] sbox)
	{
		BlockEngines.crypt(BlockEngines.TWOFISH, subkeys, true, block);
	}

	static void decryptBlock(byte[] block, int[] subkeys, int[] sbox)
	{
		BlockEngines.crypt(BlockEngines.TWOFISH, subkeys, false, block);
	}
}
