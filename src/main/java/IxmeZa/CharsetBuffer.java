package IxmeZa;

import java.io.ByteArrayOutputStream;

/**
 * Collects bytes one at a time and reads them back as text in a character set (UTF-8 when none
 * is set), as the percent-decoding of RFC 2231 parameter values needs.
 */
class CharsetBuffer extends ByteArrayOutputStream
{
	private String charset;

	void setCharset(String charset)
	{
		this.charset = charset;
	}

	/** Appends the low eight bits of b as one byte. */
	void append(int b)
	{
		write(b);
	}

	String toText()
	{
		return ByteEncoder.decodeString(buf, 0, count, charset);
	}
}
