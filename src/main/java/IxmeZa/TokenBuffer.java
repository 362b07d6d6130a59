package IxmeZa;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The bytes of a TDS token stream waiting to be sent: numbers are written little-endian and text
 * as UTF-16LE, as the protocol wants them.
 */
class TokenBuffer
{
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	public void writeByte(int value)
	{
		bytes.write(value & 0xFF);
	}

	public void writeShort(int value)
	{
		writeByte(value);
		writeByte(value >> 8);
	}

	public void writeInt(int value)
	{
		writeShort(value);
		writeShort(value >> 16);
	}

	public void writeLong(long value)
	{
		writeInt((int)value);
		writeInt((int)(value >> 32));
	}

	public void writeBytes(byte[] data)
	{
		bytes.write(data, 0, data.length);
	}

	/** The text as UTF-16LE with no length in front. */
	public void writeUnicode(String text)
	{
		writeBytes(text.getBytes(StandardCharsets.UTF_16LE));
	}

	/** B_VARCHAR: the number of characters in one byte, then the text. */
	public void writeBVarChar(String text)
	{
		text = text == null ? "" : text;
		writeByte(text.length());
		writeUnicode(text);
	}

	/** US_VARCHAR: the number of characters in two bytes, then the text. */
	public void writeUsVarChar(String text)
	{
		text = text == null ? "" : text;
		writeShort(text.length());
		writeUnicode(text);
	}

	/** Text of at most 8000 bytes: its length in bytes in two bytes, then the UTF-16LE text. */
	public void writeUsVarCharBytes(String text)
	{
		byte[] data = text.getBytes(StandardCharsets.UTF_16LE);
		writeShort(data.length);
		writeBytes(data);
	}

	public int size()
	{
		return bytes.size();
	}

	public byte[] toByteArray()
	{
		return bytes.toByteArray();
	}

	public void reset()
	{
		bytes.reset();
	}
}
