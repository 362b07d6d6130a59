package IxmeZa;

import java.util.Arrays;

/**
 * Read/write byte buffer. Values are written at the end (size) and read from position on, as
 * big-endian 32-bit integers, single bytes, raw bytes and byte strings with a 32-bit length.
 * A buffer set to a source (setSource) pulls the bytes from the BufferStream that createStream
 * makes as reads need them.
 */
class ByteBufferBase
{
	protected byte[] data;

	/** Number of bytes held. */
	protected int size;

	/** Read position. */
	protected int position;

	private BufferStream source;

	ByteBufferBase()
	{
		data = new byte[64];
	}

	ByteBufferBase(byte[] content)
	{
		data = content.clone();
		size = content.length;
	}

	/** Makes the buffer read the len bytes of b from offset on. */
	void setSource(byte[] b, int offset, int len)
	{
		source = createStream();
		source.write(0, b, offset, len);
		data = new byte[Math.max(64, Math.min(len, 8192))];
		size = 0;
		position = 0;
	}

	/** The store the bytes of a source are kept in. */
	protected BufferStream createStream()
	{
		return new SimpleBufferStream();
	}

	/** Makes sure count bytes can be read from position on. */
	void ensureCapacity(int count)
	{
		while (position + count > size && source != null)
		{
			grow(position + count);
			long read = source.read(data, size, data.length - size);
			if (read <= 0)
				break;
			size += (int) read;
		}
		if (count < 0 || position + count > size)
			throw new CodecException(446, "Error decoding: buffer data ends too early.");
	}

	private void grow(int capacity)
	{
		if (capacity > data.length)
			data = Arrays.copyOf(data, Math.max(capacity, data.length * 2));
	}

	/** Number of bytes that carry content. */
	public int getPayloadCapacity()
	{
		return size;
	}

	public void writeRaw(byte[] b, int offset, int len)
	{
		grow(size + len);
		System.arraycopy(b, offset, data, size, len);
		size += len;
	}

	public byte[] readRaw(int len)
	{
		ensureCapacity(len);
		byte[] out = Arrays.copyOfRange(data, position, position + len);
		position += len;
		return out;
	}

	public void writeByte(int value)
	{
		grow(size + 1);
		data[size++] = (byte) value;
	}

	public int readByte()
	{
		ensureCapacity(1);
		return data[position++] & 0xff;
	}

	public void writeInt(int value)
	{
		writeRaw(new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value }, 0, 4);
	}

	public int readInt()
	{
		byte[] b = readRaw(4);
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	/** Writes a non-negative number in 7-bit groups, low group first, the high bit marking more. */
	public void writeValue(int value)
	{
		while ((value & ~0x7f) != 0)
		{
			writeByte((value & 0x7f) | 0x80);
			value >>>= 7;
		}
		writeByte(value);
	}

	/** Writes a byte string after its 32-bit length. */
	public void writeBytes(byte[] value)
	{
		writeInt(value.length);
		writeRaw(value, 0, value.length);
	}

	public byte[] readBytes()
	{
		return readRaw(readInt());
	}

	/** Reads a multiple-precision integer: its big-endian bytes after their 32-bit length. */
	public byte[] readMpi()
	{
		return readRaw(readInt());
	}
}
