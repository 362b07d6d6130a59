package IxmeZa;

/**
 * The CAST-128 (CAST5, RFC 2144) core: 64-bit block, keys of 40 to 128 bits. expandKey keeps the
 * key in the round-key array and its bytes, zero-padded, in keyBytes, and returns the number of
 * rounds: 12 for keys up to 80 bits, 16 for longer ones. The cipher itself is Bouncy Castle's
 * (see BlockEngines).
 */
class Cast128Core
{
	/**
	 * @throws CryptoException if the key is shorter than 5 or longer than 16 bytes
	 */
	static int expandKey(byte[] key, int[] roundKeys, byte[] keyBytes)
	{
		if (key.length < 5 || key.length > 16)
			throw new CryptoException("A CAST-128 key is 40 to 128 bits long, not " + key.length * 8 + ".");
		BlockEngines.storeKey(key, 0, key.length, roundKeys);
		java.util.Arrays.fill(keyBytes, (byte)0);
		System.arraycopy(key, 0, keyBytes, 0, key.length);
		return key.length <= 10 ? 12 : 16;
	}

	static void encryptBlock(byte[] block, int[] roundKeys, byte[] keyBytes, int rounds)
	{
		BlockEngines.crypt(BlockEngines.CAST5, roundKeys, true, block);
	}

	static void decryptBlock(byte[] block, int[] roundKeys, byte[] keyBytes, int rounds)
	{
		BlockEngines.crypt(BlockEngines.CAST5, roundKeys, false, block);
	}
}
