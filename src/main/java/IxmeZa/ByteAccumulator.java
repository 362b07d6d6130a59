package IxmeZa;

import java.io.ByteArrayOutputStream;

/**
 * Collects bytes as they arrive and hands them back at once. The short names are those the Telnet
 * parser calls: a(b) appends a byte, b() returns the bytes, c() counts them, a() empties the
 * buffer.
 */
class ByteAccumulator extends ByteArrayOutputStream
{
	void a(byte b)
	{
		write(b);
	}

	byte[] b()
	{
		return toByteArray();
	}

	int c()
	{
		return size();
	}

	void a()
	{
		reset();
	}

	void writeBytes(byte[] data, int offset, int count)
	{
		write(data, offset, count);
	}

	/** The bytes as UTF-8 text. */
	String toText()
	{
		return ByteEncoder.decodeString(buf, 0, count, "UTF-8");
	}
}
