package IxmeZa;

import java.io.File;

/**
 * The byte utilities of ByteEncoder under the name the mail and socket classes use, plus the
 * members only they call. Also the base class of MimeHeaderCodec, which uses the statics and
 * constants unqualified.
 */
public class ByteUtils extends ByteEncoder
{
	public static final byte[] SPACE_BYTES = SPACE;
	public static final byte[] TAB_BYTES = TAB;
	public static final byte[] CRLF_BYTES = CRLF;

	public ByteUtils()
	{
	}

	public static String substring(String text, int begin, int end)
	{
		return StringUtil.substring(text, begin, end);
	}

	public static String substringFrom(String text, int begin)
	{
		return StringUtil.substringFrom(text, begin);
	}

	public static boolean equalsIgnoreCase(String a, String b)
	{
		return StringUtil.equalsIgnoreCase(a, b);
	}

	public static boolean isEmpty(String text)
	{
		return StringUtils.isEmpty(text);
	}

	public static byte[] subArray(byte[] data, int offset, int count)
	{
		return copyRange(data, offset, count);
	}

	/** encode(int,String): the text encoded by type code. */
	public static String transform(int type, String text)
	{
		return encode(type, text);
	}

	/** The bytes of the text in the given character set (UTF-8 when none is given). */
	public static byte[] encode(String text, String charsetName)
	{
		return getBytes(text, charsetName);
	}

	/** The text of the bytes in the given character set (UTF-8 when none is given). */
	public static String decode(byte[] data, String charsetName)
	{
		return fromCharsetBytes(data, charsetName);
	}

	public static String fromCharsetBytesRange(byte[] data, int offset, int count, String charsetName)
	{
		return decodeString(data, offset, count, charsetName);
	}

	public static String fromDefaultBytesRange(byte[] data, int offset, int count)
	{
		return toText(data, offset, count);
	}

	/** The path with either kind of separator ('/' or '\\') turned into this system's separator. */
	public static String encodePath(String path)
	{
		if (path == null)
			return "";
		return path.replace('\\', File.separatorChar).replace('/', File.separatorChar);
	}
}
