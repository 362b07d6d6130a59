package IxmeZa;

/**
 * The AES (Rijndael, 128-bit block) core of the AES transforms. expandKey fills the encryption
 * and the decryption schedule and returns the number of rounds (10, 12 or 14); the block
 * functions transform a 16-byte block in place. The cipher itself is Bouncy Castle's (see
 * BlockEngines), so the rounds argument only repeats what the key already decides.
 */
class AesCore
{
	/**
	 * @throws CryptoException if the key is not 16, 24 or 32 bytes long
	 */
	static int expandKey(byte[] key, int[] encryptSchedule, int[] decryptSchedule)
	{
		if (key.length != 16 && key.length != 24 && key.length != 32)
			throw new CryptoException("An AES key is 128, 192 or 256 bits long, not " + key.length * 8 + ".");
		BlockEngines.storeKey(key, 0, key.length, encryptSchedule);
		BlockEngines.storeKey(key, 0, key.length, decryptSchedule);
		return key.length / 4 + 6;
	}

	static void encryptBlock(byte[] block, int[] schedule, int rounds)
	{
		BlockEngines.crypt(BlockEngines.AES, schedule, true, block);
	}

	static void decryptBlock(byte[] block, int[] schedule, int rounds)
	{
		BlockEngines.crypt(BlockEngines.AES, schedule, false, block);
	}
}
