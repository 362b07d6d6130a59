package IxmeZa;

/** The XTEA core under the names TeaCipherMode uses; see TeaCore. */
class XteaUtils extends TeaCore
{
	/** Same as keyToInts. */
	static void expandKey(byte[] key, int[] words)
	{
		keyToInts(key, words);
	}

	/** Encrypts the 8-byte block with XTEA. */
	static void encryptBlock(byte[] block, int[] key, int rounds)
	{
		encryptBlock(block, key, rounds, 1);
	}
}
