package IxmeZa;

/**
 * The RC2 core (RFC 2268; 64-bit block, keys of 1 to 128 bytes, effective key bits equal to the
 * key's bits) of the RC2 transforms. The cipher itself is Bouncy Castle's (see BlockEngines); the
 * array expandKey returns carries the key.
 */
class BlockCipherCore
{
	/**
	 * @throws CryptoException if the key is empty or longer than 128 bytes
	 */
	static int[] expandKey(byte[] key)
	{
		if (key.length < 1 || key.length > 128)
			throw new CryptoException("An RC2 key is 8 to 1024 bits long, not " + key.length * 8 + ".");
		int[] schedule = new int[33];
		BlockEngines.storeKey(key, 0, key.length, schedule);
		return schedule;
	}

	/** Encrypts the 8-byte block in place. */
	static void transform(byte[] block, int[] schedule)
	{
		BlockEngines.crypt(BlockEngines.RC2, schedule, true, block);
	}

	/** Decrypts the 8-byte block in place. */
	static void inverseTransform(byte[] block, int[] schedule)
	{
		BlockEngines.crypt(BlockEngines.RC2, schedule, false, block);
	}
}
