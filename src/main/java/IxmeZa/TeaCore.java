package IxmeZa;

/**
 * The TEA and XTEA cores with a chosen number of rounds (cycles of the two Feistel steps; 32 is
 * the standard). variant 0 is TEA (run by TeaCipher), any other variant is XTEA. Keys are four
 * big-endian words, blocks two big-endian words, as in TeaCipher.
 */
class TeaCore
{
	private static final int DELTA = 0x9E3779B9;

	/** The key's first 16 bytes as four big-endian words. */
	static void keyToInts(byte[] key, int[] words)
	{
		TeaCipher.loadKey(key, words);
	}

	static void encryptBlock(byte[] block, int[] key, int rounds, int variant)
	{
		if (variant == 0)
		{
			TeaCipher.encryptBlock(block, key, rounds);
			return;
		}
		int v0 = readInt(block, 0);
		int v1 = readInt(block, 4);
		int sum = 0;
		for (int i = 0; i < rounds; i++)
		{
			v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
			sum += DELTA;
			v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
		}
		writeInt(v0, block, 0);
		writeInt(v1, block, 4);
	}

	static void decryptBlock(byte[] block, int[] key, int rounds, int variant)
	{
		if (variant == 0)
		{
			TeaCipher.decryptBlock(block, key, rounds);
			return;
		}
		int v0 = readInt(block, 0);
		int v1 = readInt(block, 4);
		int sum = DELTA * rounds;
		for (int i = 0; i < rounds; i++)
		{
			v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
			sum -= DELTA;
			v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
		}
		writeInt(v0, block, 0);
		writeInt(v1, block, 4);
	}

	private static int readInt(byte[] data, int offset)
	{
		return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
	}

	private static void writeInt(int value, byte[] data, int offset)
	{
		data[offset] = (byte)(value >>> 24);
		data[offset + 1] = (byte)(value >>> 16);
		data[offset + 2] = (byte)(value >>> 8);
		data[offset + 3] = (byte)value;
	}
}
