package IxmeZa;

/**
 * The Blowfish core of the Blowfish transforms: a P-array of 18 words and four 256-word S-boxes
 * per key. The cipher itself is Bouncy Castle's (see BlockEngines): the P-array carries the key
 * and the S-boxes stay unused. Keys of 1 to 56 bytes are taken; one shorter than 4 bytes is
 * repeated up to 4 or more bytes first, which Blowfish's key schedule (the key bytes taken in a
 * cycle) treats the same.
 */
class BlowfishCore
{
	/**
	 * @throws CryptoException if the key is empty or longer than 56 bytes
	 */
	static void expandKey(byte[] key, int[] pArray, int[] s0, int[] s1, int[] s2, int[] s3)
	{
		if (key.length < 1 || key.length > 56)
			throw new CryptoException("A Blowfish key is 8 to 448 bits long, not " + key.length * 8 + ".");
		byte[] cycled = key;
		while (cycled.length < 4)
		{
			byte[] longer = new byte[cycled.length + key.length];
			System.arraycopy(cycled, 0, longer, 0, cycled.length);
			System.arraycopy(key, 0, longer, cycled.length, key.length);
			cycled = longer;
		}
		BlockEngines.storeKey(cycled, 0, cycled.length, pArray);
	}

	/** Same as expandKey. */
	static void setKey(byte[] key, int[] pArray, int[] s0, int[] s1, int[] s2, int[] s3)
	{
		expandKey(key, pArray, s0, s1, s2, s3);
	}

	static void encryptBlock(byte[] block, int[] pArray, int[] s0, int[] s1, int[] s2, int[] s3)
	{
		BlockEngines.crypt(BlockEngines.BLOWFISH, pArray, true, block);
	}

	static void decryptBlock(byte[] block, int[] pArray, int[] s0, int[] s1, int[] s2, int[] s3)
	{
		BlockEngines.crypt(BlockEngines.BLOWFISH, pArray, false, block);
	}

	/** Encrypts the block; same as encryptBlock. */
	static void processBlock(byte[] block, int[] pArray, int[] s0, int[] s1, int[] s2, int[] s3)
	{
		encryptBlock(block, pArray, s0, s1, s2, s3);
	}
}
