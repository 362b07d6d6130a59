package IxmeZa;

import java.io.ByteArrayOutputStream;

/** Collects bytes as they arrive and hands them back at once. */
class ByteAccumulator extends ByteArrayOutputStream
{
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
