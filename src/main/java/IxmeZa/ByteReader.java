package IxmeZa;

/**
 * Reads little-endian values from a byte array, from the start on. Reading past the end throws
 * an IndexOutOfBoundsException.
 */
class ByteReader
{
	private final byte[] data;
	private int position;

	ByteReader(byte[] data)
	{
		this.data = data;
	}

	int readByte()
	{
		if (position >= data.length)
			throw new IndexOutOfBoundsException("No byte left at offset " + position + ".");
		return data[position++] & 0xff;
	}

	/** Two bytes, least significant first, as 0..65535. */
	int readShort()
	{
		return readByte() | readByte() << 8;
	}

	/** Four bytes, least significant first, as an unsigned value. */
	long readInt()
	{
		return readShort() | (long) readShort() << 16;
	}

	byte[] readBytes(int count)
	{
		if (count < 0 || position + count > data.length)
			throw new IndexOutOfBoundsException(count + " bytes asked at offset " + position + ", " + (data.length - position) + " left.");
		byte[] bytes = new byte[count];
		System.arraycopy(data, position, bytes, 0, count);
		position += count;
		return bytes;
	}

	void skip(int count)
	{
		readBytes(count);
	}
}
