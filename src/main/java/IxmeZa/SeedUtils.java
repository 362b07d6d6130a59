package IxmeZa;

/**
 * Seed and byte helpers of the random number generator component.
 */
class SeedUtils
{
	private static final int SEED_SIZE = 32;

	/** 32 bytes from the system's secure random source. */
	static byte[] generateSeed()
	{
		byte[] seed = new byte[SEED_SIZE];
		new SecureRandomSource().nextBytes(seed);
		return seed;
	}

	/** The int in length bytes (at most four) of data at offset, most significant first. */
	static int bytesToInt(byte[] data, int offset, int length)
	{
		int value = 0;
		for (int i = 0; i < length; i++) {
			value = (value << 8) | (data[offset + i] & 0xFF);
		}
		return value;
	}

	/** Appends the first count bytes of data to out. */
	static void appendBytes(byte[] data, int count, ByteBuilder out)
	{
		out.append(data, 0, count);
	}
}
