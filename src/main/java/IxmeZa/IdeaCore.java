package IxmeZa;

/**
 * The IDEA core (64-bit block, 128-bit key) of the IDEA transforms. The key schedule is a
 * short[52]; the cipher itself is Bouncy Castle's (see BlockEngines), and the array carries the key.
 */
class IdeaCore
{
	/**
	 * @throws CryptoException if the key is not 16 bytes long
	 */
	static void expandKey(byte[] key, short[] schedule)
	{
		if (key.length != 16)
			throw new CryptoException("An IDEA key is 128 bits long, not " + key.length * 8 + ".");
		BlockEngines.storeKey(key, schedule);
	}

	/** Encrypts (encrypt true) or decrypts the 8-byte block in place. */
	static void cryptBlock(byte[] block, short[] schedule, boolean encrypt)
	{
		BlockEngines.crypt(BlockEngines.IDEA, schedule, BlockEngines.keyOf(schedule), encrypt, block, 0, block, 0);
	}

	static void encryptBlock(byte[] block, short[] schedule)
	{
		cryptBlock(block, schedule, true);
	}

	static void decryptBlock(byte[] block, short[] schedule)
	{
		cryptBlock(block, schedule, false);
	}
}
