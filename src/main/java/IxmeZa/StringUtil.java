package IxmeZa;

import java.nio.charset.Charset;

/**
 * Static string utilities of the qbXML classes: substrings that never throw for indexes past
 * the end, and text/byte conversions (delegating to ByteEncoder).
 */
public class StringUtil
{
	/** Character set of the responses of QuickBooks Point of Sale (Windows code page 1252). */
	private static final String POS_CHARSET = Charset.isSupported("windows-1252") ? "windows-1252" : "ISO-8859-1";

	public StringUtil()
	{
	}

	/**
	 * The characters of text from begin up to (not including) end. Both indexes are clipped to
	 * the text, so a range past the end gives what is there (possibly ""). Null gives "".
	 */
	public static String substring(String text, int begin, int end)
	{
		if (text == null)
			return "";
		int len = text.length();
		begin = Math.max(0, Math.min(begin, len));
		end = Math.max(begin, Math.min(end, len));
		return text.substring(begin, end);
	}

	/** The characters of text from begin to the end (clipped like substring). */
	public static String substringFrom(String text, int begin)
	{
		return text == null ? "" : substring(text, begin, text.length());
	}

	public static String substring(String text, int begin)
	{
		return substringFrom(text, begin);
	}

	public static String substringRange(String text, int begin, int end)
	{
		return substring(text, begin, end);
	}

	public static boolean equalsIgnoreCase(String a, String b)
	{
		return ByteEncoder.namesMatch(a, b);
	}

	public static boolean matchesIgnoreCase(String a, String b)
	{
		return equalsIgnoreCase(a, b);
	}

	public static String[] split(String text, String separator)
	{
		return ByteEncoder.split(text, separator);
	}

	public static byte[] toBytes(String text)
	{
		return ByteEncoder.toBytes(text);
	}

	public static byte[] getBytes(String text)
	{
		return ByteEncoder.toBytes(text);
	}

	public static String fromBytes(byte[] data)
	{
		return ByteEncoder.toText(data);
	}

	public static String fromBytesRange(byte[] data, int offset, int count)
	{
		return ByteEncoder.toText(data, offset, count);
	}

	/** The UTF-8 text of a qbXML response. */
	public static String decode(byte[] data)
	{
		return ByteEncoder.toText(data);
	}

	public static String decode(byte[] data, int offset, int count)
	{
		return ByteEncoder.toText(data, offset, count);
	}

	/** The text of a QuickBooks Point of Sale response (code page 1252). */
	public static String decodePos(byte[] data, int offset, int count)
	{
		return ByteEncoder.decodeString(data, offset, count, POS_CHARSET);
	}

	public static String decodePos(byte[] data)
	{
		return data == null ? "" : decodePos(data, 0, data.length);
	}

	public static byte[] copy(byte[] data)
	{
		return ByteEncoder.copy(data);
	}

	public static boolean equalBytes(byte[] a, byte[] b)
	{
		return ByteEncoder.bytesEqual(a, b);
	}

	public static byte[] toPem(byte[] data, String label)
	{
		return ByteEncoder.wrapPem(data, label);
	}

	/** ByteEncoder.encode(int,String): the text encoded by type code (9 = XML escaping). */
	public static String encode(int type, String text)
	{
		return ByteEncoder.encode(type, text);
	}

	public static byte[] bytesFrom(int type, byte[] data)
	{
		return ByteEncoder.encode(type, data);
	}

	/** A COM error code (HRESULT) as "0x" and eight uppercase hexadecimal digits. */
	public static String formatCode(int code)
	{
		return String.format("0x%08X", code);
	}
}
