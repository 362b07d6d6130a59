package IxmeZa;

import java.nio.charset.Charset;

/**
 * Turns bytes a MySQL remoting client sent in its connection's character set into text. The
 * character set is given by its MySQL number (33 and 45 are utf8 forms, 8 latin1, 63 binary).
 */
class CodePageConverter
{
	public static String decode(byte[] bytes, int codePage)
	{
		if (bytes == null)
			return null;
		return new String(bytes, charsetOf(codePage));
	}

	/** The Java character set of the MySQL character-set number (utf-8 when unknown). */
	public static Charset charsetOf(int codePage)
	{
		switch (codePage)
		{
		case 8:
		case 5:
		case 31:
		case 47:
		case 48:
			return Charset.forName("ISO-8859-1");
		case 11:
		case 65:
			return Charset.forName("US-ASCII");
		case 63:
			return Charset.forName("ISO-8859-1");
		default:
			return Charset.forName("UTF-8");
		}
	}
}
