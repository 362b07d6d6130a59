package IxmeZa;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte buffer that bytes are only appended to; its contents are read back as an array,
 * a range of it, or UTF-8 text.
 */
class TextBuffer2 extends ByteArrayOutputStream
{
	public TextBuffer2()
	{
		super();
	}

	public void append(byte[] data)
	{
		if (data != null)
			write(data, 0, data.length);
	}

	public void append(byte[] data, int offset, int count)
	{
		write(data, offset, count);
	}

	public void writeByte(int b)
	{
		write(b);
	}

	@Override
	public void write(byte[] data)
	{
		append(data);
	}

	/** A copy of count bytes from offset; asking past the end throws. */
	public byte[] getBytes(int offset, int count)
	{
		if (offset < 0 || count < 0 || offset + count > this.count)
			throw new IndexOutOfBoundsException("Range " + offset + "+" + count + " outside " + this.count + " bytes.");
		byte[] result = new byte[count];
		System.arraycopy(buf, offset, result, 0, count);
		return result;
	}

	public byte[] getBytes()
	{
		return toByteArray();
	}

	public void clear()
	{
		reset();
	}

	/** The contents decoded as UTF-8. */
	@Override
	public String toString()
	{
		return StringUtil.fromBytesRange(buf, 0, count);
	}
}
