package IxmeZa;

import java.io.ByteArrayOutputStream;

/**
 * Encoder component: turns decoded data into encoded data and back, in Base64 (format 1) or
 * quoted-printable (format 2, RFC 2045; with '_' turned into ' ' by the caller it also decodes
 * the Q encoding of RFC 2047). Action 1 decodes, action 2 encodes. The data can be given and
 * read per direction (setDecodedData/getEncodedData...) or as input and result of the next
 * action (setData/getResult, setInput/getOutput).
 */
class Base64Coder
{
	private static final int LINE_LENGTH = 76;
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** 1 Base64, 2 quoted-printable. */
	public int format = 1;
	private boolean lineBreaks = true;
	private byte[] decoded = new byte[0];
	private byte[] encoded = new byte[0];
	private byte[] result = new byte[0];
	protected Object parent;
	protected Object lock;

	Base64Coder(Object parent, Object lock)
	{
		this.parent = parent;
		this.lock = lock != null ? lock : this;
	}

	void setFormat(int format)
	{
		this.format = format;
	}

	/** Whether encoded lines are broken after 76 characters (soft breaks in quoted-printable). */
	void setLineBreaks(boolean lineBreaks)
	{
		this.lineBreaks = lineBreaks;
	}

	void setDecodedData(byte[] data)
	{
		decoded = data != null ? data : new byte[0];
	}

	byte[] getDecodedData()
	{
		return decoded;
	}

	void setEncodedData(byte[] data)
	{
		encoded = data != null ? data : new byte[0];
	}

	byte[] getEncodedData()
	{
		return encoded;
	}

	/** Input of the next action, whichever direction it goes. */
	void setData(byte[] data)
	{
		setDecodedData(data);
		encoded = decoded;
	}

	void setInput(byte[] data)
	{
		setData(data);
	}

	/** Output of the last action. */
	byte[] getResult()
	{
		return result;
	}

	byte[] getOutput()
	{
		return getResult();
	}

	void encode()
	{
		execute(2);
	}

	void performAction(int action)
	{
		execute(action);
	}

	void process(int action)
	{
		execute(action);
	}

	/** 1 decodes the encoded data, 2 encodes the decoded data. */
	void execute(int action)
	{
		synchronized (lock)
		{
			if (format != 1 && format != 2)
				throw new ProviderException(201, "Unsupported encoding format: " + format + ".");
			if (action == 1)
				result = decoded = format == 1 ? ByteEncoder.decodeBase64(encoded) : decodeQuoted(encoded);
			else if (action == 2)
				result = encoded = format == 1 ? ByteEncoder.encodeBase64(decoded, 0, decoded.length, lineBreaks)
						: encodeQuoted(decoded, lineBreaks);
			else
				throw new ProviderException(201, "Unknown action: " + action + ".");
		}
	}

	/** Quoted-printable: line breaks (CRLF or LF) stay CRLF, other control and 8-bit bytes become =XX. */
	static byte[] encodeQuoted(byte[] data, boolean lineBreaks)
	{
		StringBuilder out = new StringBuilder(data.length + data.length / 8);
		int column = 0;
		for (int i = 0; i < data.length; i++)
		{
			int b = data[i] & 0xff;
			if (b == '\r' && i + 1 < data.length && data[i + 1] == '\n' || b == '\n')
			{
				if (b == '\r')
					i++;
				out.append("\r\n");
				column = 0;
				continue;
			}
			boolean lineEnd = i + 1 == data.length || data[i + 1] == '\r' || data[i + 1] == '\n';
			String piece = (b >= 33 && b <= 126 && b != '=') || ((b == ' ' || b == '\t') && !lineEnd)
					? String.valueOf((char) b) : "=" + HEX[b >> 4] + HEX[b & 15];
			if (lineBreaks && column + piece.length() > LINE_LENGTH - 1)
			{
				out.append("=\r\n");
				column = 0;
			}
			out.append(piece);
			column += piece.length();
		}
		return ByteEncoder.toAsciiBytes(out.toString());
	}

	/** Reverses encodeQuoted; soft line breaks ("=" at the end of a line) are removed. */
	static byte[] decodeQuoted(byte[] data)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
		for (int i = 0; i < data.length; i++)
		{
			byte b = data[i];
			if (b != '=')
				out.write(b);
			else if (i + 1 < data.length && (data[i + 1] == '\r' || data[i + 1] == '\n'))
				i += i + 2 < data.length && data[i + 1] == '\r' && data[i + 2] == '\n' ? 2 : 1;
			else if (i + 2 < data.length && Character.digit(data[i + 1], 16) >= 0 && Character.digit(data[i + 2], 16) >= 0)
			{
				out.write(HexUtil.parseByte(data, i + 1));
				i += 2;
			}
			else
				out.write(b);
		}
		return out.toByteArray();
	}
}
