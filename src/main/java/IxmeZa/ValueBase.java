package IxmeZa;

/**
 * Base of OpenPGP packets (RFC 4880, 4.2): the packet tag, old or new header format, and the
 * packet body. A packet read from bytes keeps its body and decodes it on first use
 * (ensureDecoded, which calls readContent); a packet changed through its setters writes its body
 * anew (writeContent) the next time the body is asked for. Subclasses read the body with
 * readInt, readTime and readMpi and write it with writeInt, writeTime and writeMpi.
 */
abstract class ValueBase
{
	private int packetTag;

	private boolean newFormat = true;

	private byte[] content;

	private int position;

	private boolean decoded = true;

	private boolean changed = true;

	/** Description built by toString. */
	protected ByteBuilder text = new ByteBuilder();

	/** Writes the packet body; by default the body of a signature subpacket (see write). */
	protected void writeContent(ByteBuilder body)
	{
		write(body);
	}

	/** Reads the packet body with the read methods; by default see read. */
	protected void readContent()
	{
		read();
	}

	public int getPacketTag()
	{
		return packetTag;
	}

	public void setPacketTag(int tag)
	{
		packetTag = tag;
	}

	public void setNewFormat(boolean newFormat)
	{
		this.newFormat = newFormat;
	}

	/** Decodes the body read by {@link #decode(byte[], int)} if not done yet. */
	protected void ensureDecoded()
	{
		if (!decoded)
		{
			decoded = true;
			position = 0;
			readContent();
		}
	}

	protected void markChanged()
	{
		ensureDecoded();
		changed = true;
	}

	protected boolean isChanged()
	{
		return changed;
	}

	/** The packet body; written anew when the packet changed. */
	public byte[] getContentBytes()
	{
		if (changed || content == null)
		{
			ByteBuilder body = new ByteBuilder();
			writeContent(body);
			content = body.getBytes();
			changed = false;
		}
		return content;
	}

	public int getContentLength()
	{
		return getContentBytes().length;
	}

	/**
	 * Reads a packet (header and body) at offset; returns the offset after it. The body is
	 * decoded on first use. Partial body lengths are not supported.
	 */
	public int decode(byte[] data, int offset)
	{
		int header = data[offset++] & 0xff;
		if ((header & 0x80) == 0)
			throw new AuthenticationException(101, "Invalid packet header.");
		int length;
		newFormat = (header & 0x40) != 0;
		if (newFormat)
		{
			packetTag = header & 0x3f;
			int first = data[offset++] & 0xff;
			if (first < 192)
				length = first;
			else if (first < 224)
				length = ((first - 192) << 8) + (data[offset++] & 0xff) + 192;
			else if (first == 255)
			{
				length = readBigEndian(data, offset, 4);
				offset += 4;
			}
			else
				throw new AuthenticationException(102, "Partial body lengths are not supported.");
		}
		else
		{
			packetTag = (header >> 2) & 0x0f;
			int size = new int[] { 1, 2, 4, 0 }[header & 3];
			if (size == 0)
				throw new AuthenticationException(102, "Indeterminate packet lengths are not supported.");
			length = readBigEndian(data, offset, size);
			offset += size;
		}
		if (length < 0 || offset + length > data.length)
			throw new AuthenticationException(103, "Packet is truncated.");
		content = java.util.Arrays.copyOfRange(data, offset, offset + length);
		decoded = false;
		changed = false;
		return offset + length;
	}

	/** The packet, header and body. */
	public byte[] encode()
	{
		byte[] body = getContentBytes();
		ByteBuilder out = new ByteBuilder();
		int length = body.length;
		if (newFormat)
		{
			out.append((byte) (0xc0 | packetTag));
			if (length < 192)
				out.append((byte) length);
			else if (length < 8384)
			{
				out.append((byte) (((length - 192) >> 8) + 192));
				out.append((byte) (length - 192));
			}
			else
			{
				out.append((byte) 255);
				writeInt(out, length, 4);
			}
		}
		else
		{
			int size = length < 0x100 ? 1 : length < 0x10000 ? 2 : 4;
			out.append((byte) (0x80 | (packetTag << 2) | (size == 1 ? 0 : size == 2 ? 1 : 2)));
			writeInt(out, length, size);
		}
		out.append(body, body.length);
		return out.getBytes();
	}

	private static int readBigEndian(byte[] data, int offset, int count)
	{
		if (offset + count > data.length)
			throw new AuthenticationException(103, "Packet is truncated.");
		int value = 0;
		for (int i = 0; i < count; i++)
			value = (value << 8) | (data[offset + i] & 0xff);
		return value;
	}

	/** Reads a count-byte big-endian unsigned integer from the body. */
	protected int readInt(int count)
	{
		int value = readBigEndian(content, position, count);
		position += count;
		return value;
	}

	/** Reads a 4-byte time (seconds since 1970). */
	protected long readTime()
	{
		return readInt(4) & 0xffffffffL;
	}

	/** Reads a multiprecision integer (2-byte bit count, then the bytes) into value. */
	protected void readMpi(ByteBuilder value)
	{
		int bits = readInt(2);
		int count = (bits + 7) / 8;
		if (position + count > content.length)
			throw new AuthenticationException(103, "Packet is truncated.");
		value.append(content, position, position + count);
		position += count;
	}

	protected void writeInt(ByteBuilder body, int value, int count)
	{
		for (int i = count - 1; i >= 0; i--)
			body.append((byte) (value >> (8 * i)));
	}

	protected void writeTime(ByteBuilder body, long seconds)
	{
		writeInt(body, (int) seconds, 4);
	}

	/** Writes count bytes of value as a multiprecision integer, leading zero bytes dropped. */
	protected void writeMpi(ByteBuilder body, byte[] value, int count)
	{
		int start = 0;
		while (start < count && value[start] == 0)
			start++;
		int bits = (count - start) * 8;
		if (start < count)
			bits -= Integer.numberOfLeadingZeros(value[start] & 0xff) - 24;
		writeInt(body, bits, 2);
		body.append(value, start, count);
	}

	/** Starts the description in {@link #text} with the packet tag and body length. */
	@Override
	public String toString()
	{
		text.clear();
		text.append("Packet tag: " + packetTag + (newFormat ? " (new format)" : " (old format)"));
		text.append("\r\n\tLength: " + getContentLength());
		return text.asString();
	}

	/*
	 * Signature subpackets (RFC 4880, 5.2.3.1) use the same base: the subpacket type is kept as
	 * the tag, with the critical flag beside it, and the body is the subpacket data. A value that
	 * has no fields of its own keeps its data as the raw body (setData); one with fields writes
	 * them in write and reads them back in read.
	 */

	private boolean critical;

	/** The description buffer {@link #text}, under the names the subpacket values use. */
	protected ByteBuilder output = text;

	protected ByteBuilder builder = text;

	protected void setTag(int type)
	{
		setTag(type, false);
	}

	protected void setTag(int type, boolean critical)
	{
		packetTag = type;
		this.critical = critical;
	}

	protected void init(int type, boolean critical)
	{
		setTag(type, critical);
	}

	/** Writes the subpacket fields; by default the raw data is kept as it is. */
	protected void write(ByteBuilder body)
	{
		if (content != null)
			body.append(content, content.length);
	}

	/** Reads the subpacket fields from the body; nothing for raw data. */
	protected void read()
	{
	}

	/** Decodes the body if it was read from bytes but not decoded yet. */
	protected void refresh()
	{
		ensureDecoded();
	}

	protected byte[] getData()
	{
		return getContentBytes();
	}

	protected int getLength()
	{
		return getContentLength();
	}

	/** Replaces the raw data with the first count bytes of data; see onValueChanged. */
	protected void setData(byte[] data, int count)
	{
		content = java.util.Arrays.copyOf(data, count);
	}

	/** The data set last is the body now: nothing to decode or write, reads start at its front. */
	protected void onValueChanged()
	{
		decoded = true;
		changed = false;
		position = 0;
	}

	/** Makes the body ready and starts reading it again from its front. */
	protected void decode()
	{
		getContentBytes();
		ensureDecoded();
		position = 0;
	}

	/** True when a 4-byte time is left to read in the body. */
	protected boolean hasTime()
	{
		return content != null && content.length - position >= 4;
	}

	protected long getStoredTime()
	{
		return readTime();
	}

	protected int readValue(int count)
	{
		return readInt(count);
	}

	protected void writeValue(ByteBuilder body, int value, int count)
	{
		writeInt(body, value, count);
	}
}
