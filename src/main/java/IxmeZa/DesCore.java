package IxmeZa;

import org.bouncycastle.crypto.params.DESParameters;

/**
 * The DES core of the DES and triple-DES transforms. A key schedule is an int[32] made by
 * expandKey from 8 key bytes; a block is either 8 bytes or, for encrypt and decrypt, two ints
 * holding those bytes little-endian (as BlockCipher2 and BlockCipher4 pack them). The cipher
 * itself is Bouncy Castle's (see BlockEngines).
 */
class DesCore
{
	/** Makes the schedule of the 8-byte key at offset of key. */
	static void expandKey(byte[] key, int offset, int[] schedule)
	{
		if (key.length < offset + 8)
			throw new CryptoException("A DES key is 8 bytes long; " + (key.length - offset) + " bytes are left at offset " + offset + ".");
		BlockEngines.storeKey(key, offset, 8, schedule);
	}

	/** Makes the schedule of the 8-byte key. */
	static int[] expandKey(byte[] key)
	{
		int[] schedule = new int[32];
		expandKey(key, 0, schedule);
		return schedule;
	}

	static void encryptBlock(byte[] block, int[] schedule)
	{
		BlockEngines.crypt(BlockEngines.DES, schedule, true, block);
	}

	static void decryptBlock(byte[] block, int[] schedule)
	{
		BlockEngines.crypt(BlockEngines.DES, schedule, false, block);
	}

	/** Encrypts the block; same as encryptBlock. */
	static void cryptBlock(byte[] block, int[] schedule)
	{
		encryptBlock(block, schedule);
	}

	/** Encrypts the block held little-endian in words[0] and words[1]. */
	static void encrypt(int[] words, int[] schedule)
	{
		byte[] block = toBytes(words);
		encryptBlock(block, schedule);
		toWords(block, words);
	}

	/** Decrypts the block held little-endian in words[0] and words[1]. */
	static void decrypt(int[] words, int[] schedule)
	{
		byte[] block = toBytes(words);
		decryptBlock(block, schedule);
		toWords(block, words);
	}

	/** Whether the 8 bytes at offset are one of the weak or semi-weak DES keys. */
	static boolean isWeakKey(byte[] key, int offset)
	{
		return DESParameters.isWeakKey(key, offset);
	}

	private static byte[] toBytes(int[] words)
	{
		byte[] block = new byte[8];
		for (int i = 0; i < 8; i++)
			block[i] = (byte)(words[i / 4] >>> (8 * (i % 4)));
		return block;
	}

	private static void toWords(byte[] block, int[] words)
	{
		words[0] = 0;
		words[1] = 0;
		for (int i = 0; i < 8; i++)
			words[i / 4] |= (block[i] & 0xFF) << (8 * (i % 4));
	}
}
