package IxmeZa;

/**
 * Little-endian conversion between longs and byte ranges of up to eight bytes.
 */
class ByteConverter {

	/** Writes the low len bytes of value into data at off, least significant first. */
	static void writeLong(long value, byte[] data, int off, int len) {
		for (int i = 0; i < len; i++)
			data[off + i] = (byte) (value >>> (8 * i));
	}

	/** Reads len bytes at off, least significant first, as an unsigned value. */
	static long readLong(byte[] data, int off, int len) {
		long value = 0;
		for (int i = len - 1; i >= 0; i--)
			value = (value << 8) | (data[off + i] & 0xff);
		return value;
	}
}
