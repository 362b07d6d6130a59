package IxmeZa;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

/**
 * Static byte and text utilities: copying ranges, text to bytes and back, big-endian numbers,
 * and the encoders selected by type code (see encode(int,byte[])).
 *
 * The default character set of the text conversions (toBytes, toText, bytesToString, ...) is
 * UTF-8, so that text written with encode(String) reads back unchanged with bytesToString. The
 * "ascii" conversions map each char to one byte (ISO-8859-1), so they never lose a byte.
 *
 * Also the base class of MimeEncoder (and, through ByteUtils, of MimeHeaderCodec), which call
 * these statics and constants unqualified; ByteUtil and ByteUtils are the same utilities under
 * other names.
 */
public class ByteEncoder
{
	/** Type code of encode: Base64 (RFC 4648, no line breaks). */
	private static final int BASE64 = 1;
	/** Type code of encode: URL form encoding (UTF-8, space as '+'). */
	private static final int URL = 3;
	/** Type code of encode: lowercase hexadecimal. */
	private static final int HEX = 8;
	/** Type code of encode: XML escaping of &amp; &lt; &gt; &quot; &apos;. */
	private static final int XML = 9;

	public static final byte[] SPACE = { ' ' };
	public static final byte[] TAB = { '\t' };
	public static final byte[] CRLF = { '\r', '\n' };

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	public ByteEncoder()
	{
	}

	// ---- copying ----

	/** A copy of the array (null stays null). */
	public static byte[] copy(byte[] data)
	{
		return data == null ? null : data.clone();
	}

	/** A copy of count bytes of data from offset on. */
	public static byte[] copyRange(byte[] data, int offset, int count)
	{
		byte[] result = new byte[count];
		System.arraycopy(data, offset, result, 0, count);
		return result;
	}

	public static byte[] copyOf(byte[] data, int offset, int count)
	{
		return copyRange(data, offset, count);
	}

	public static byte[] copyBytes(byte[] data, int offset, int count)
	{
		return copyRange(data, offset, count);
	}

	public static byte[] slice(byte[] data, int offset, int count)
	{
		return copyRange(data, offset, count);
	}

	public static byte[] extract(byte[] data, int offset, int count)
	{
		return copyRange(data, offset, count);
	}

	/** True when both arrays hold the same bytes (two nulls are equal). */
	public static boolean bytesEqual(byte[] a, byte[] b)
	{
		return java.util.Arrays.equals(a, b);
	}

	// ---- text <-> bytes ----

	private static Charset charset(String name)
	{
		return name == null || name.length() == 0 ? StandardCharsets.UTF_8 : Charset.forName(name);
	}

	/** The bytes of the text in the given character set (UTF-8 when none is given). */
	public static byte[] getBytes(String text, String charsetName)
	{
		return text == null ? new byte[0] : text.getBytes(charset(charsetName));
	}

	/** The UTF-8 bytes of the text (an empty array for null). */
	public static byte[] toBytes(String text)
	{
		return getBytes(text, null);
	}

	public static byte[] encodeString(String text, String charsetName)
	{
		return getBytes(text, charsetName);
	}

	public static byte[] stringToBytes(String text)
	{
		return toBytes(text);
	}

	public static byte[] encodeUtf8(String text)
	{
		return toBytes(text);
	}

	public static byte[] encode(String text)
	{
		return toBytes(text);
	}

	/** The text of count bytes from offset on, in the given character set (UTF-8 when none). */
	public static String decodeString(byte[] data, int offset, int count, String charsetName)
	{
		return data == null ? "" : new String(data, offset, count, charset(charsetName));
	}

	/** The UTF-8 text of count bytes of data from offset on. */
	public static String toText(byte[] data, int offset, int count)
	{
		return decodeString(data, offset, count, null);
	}

	/** The UTF-8 text of the bytes (an empty string for null). */
	public static String toText(byte[] data)
	{
		return data == null ? "" : toText(data, 0, data.length);
	}

	public static String bytesToText(byte[] data, int offset, int count)
	{
		return toText(data, offset, count);
	}

	public static String bytesToString(byte[] data, int offset, int count)
	{
		return toText(data, offset, count);
	}

	public static String bytesToString(byte[] data)
	{
		return toText(data);
	}

	public static String decode(byte[] data, int offset, int count)
	{
		return toText(data, offset, count);
	}

	public static String decodeAll(byte[] data)
	{
		return toText(data);
	}

	public static String fromBytes(byte[] data)
	{
		return toText(data);
	}

	/** One byte per char (chars above 255 become '?'). */
	public static byte[] toAsciiBytes(String text)
	{
		return getBytes(text, "ISO-8859-1");
	}

	/** One char per byte. */
	public static String fromAsciiBytes(byte[] data)
	{
		return data == null ? "" : decodeString(data, 0, data.length, "ISO-8859-1");
	}

	public static byte[] toCharsetBytes(String text, String charsetName)
	{
		return getBytes(text, charsetName);
	}

	public static byte[] toDefaultBytes(String text)
	{
		return toBytes(text);
	}

	public static String fromCharsetBytes(byte[] data, String charsetName)
	{
		return data == null ? "" : decodeString(data, 0, data.length, charsetName);
	}

	public static String fromCharsetRange(byte[] data, int offset, int count, String charsetName)
	{
		return decodeString(data, offset, count, charsetName);
	}

	public static String fromDefaultBytes(byte[] data)
	{
		return toText(data);
	}

	public static String fromDefaultRange(byte[] data, int offset, int count)
	{
		return toText(data, offset, count);
	}

	// ---- numbers ----

	/** The decimal digits of n as bytes (what appendInt of the byte builders appends). */
	public static byte[] intToBytes(int n)
	{
		return toAsciiBytes(Integer.toString(n));
	}

	/** The decimal digits of n, left-padded with '0' to width digits. */
	public static byte[] intToSizedBytes(int n, int width)
	{
		String digits = Integer.toString(Math.abs(n));
		StringBuilder sb = new StringBuilder();
		if (n < 0)
			sb.append('-');
		for (int i = digits.length() + sb.length(); i < width; i++)
			sb.append('0');
		return toAsciiBytes(sb.append(digits).toString());
	}

	/** The low size bytes of value, most significant first. */
	public static byte[] longToBytes(long value, int size)
	{
		byte[] result = new byte[size];
		for (int i = size - 1; i >= 0; i--)
		{
			result[i] = (byte) value;
			value >>>= 8;
		}
		return result;
	}

	/** The unsigned big-endian number in count bytes of data at offset (count up to 4). */
	public static int readInt(byte[] data, int offset, int count)
	{
		int value = 0;
		for (int i = 0; i < count; i++)
			value = (value << 8) | (data[offset + i] & 0xff);
		return value;
	}

	/** Lowercase hexadecimal digits of n without leading zeros ("0" for 0). */
	public static String toHex(int n)
	{
		return Integer.toHexString(n);
	}

	/** The value of hexadecimal text (no "0x" prefix). */
	public static long parseHexLong(String text)
	{
		return Long.parseLong(text.trim(), 16);
	}

	public static long parseHex(String text)
	{
		return parseHexLong(text);
	}

	/**
	 * count bytes of data from offset on in the text form of an IPv6 address: groups of two bytes
	 * in lowercase hexadecimal, separated by ':'. An odd leading byte forms a group of its own.
	 */
	public static String formatBytes(byte[] data, int offset, int count)
	{
		count = Math.max(0, Math.min(count, data.length - offset));
		StringBuilder sb = new StringBuilder();
		int i = 0;
		if ((count & 1) != 0)
		{
			sb.append(toHex(data[offset] & 0xff));
			i = 1;
		}
		for (; i < count; i += 2)
		{
			if (sb.length() > 0)
				sb.append(':');
			sb.append(toHex(readInt(data, offset + i, 2)));
		}
		return sb.toString();
	}

	// ---- encoders ----

	/**
	 * Encodes data by type code: 1 Base64, 3 URL form encoding, 8 lowercase hex, 9 XML escaping.
	 * The codes are those the callers pass (HTTP Basic authorization, form fields, ids and DNS
	 * CERT data, qbXML embedded in SOAP).
	 */
	public static byte[] encode(int type, byte[] data)
	{
		if (data == null)
			data = new byte[0];
		switch (type)
		{
			case BASE64:
				return encodeBase64(data, 0, data.length, false);
			case URL:
				return urlEncode(data);
			case HEX:
				return toAsciiBytes(toHexString(data, 0, data.length));
			case XML:
				return escapeXml(data);
			default:
				throw new IllegalArgumentException("Unsupported encoding type: " + type);
		}
	}

	/** encode(int,byte[]) over the UTF-8 bytes of the text; the result as text. */
	public static String encode(int type, String text)
	{
		return toText(encode(type, toBytes(text)));
	}

	/** Base64 of count bytes of data from offset on; with wrap, lines of 76 chars ended by CRLF. */
	public static byte[] encodeBase64(byte[] data, int offset, int count, boolean wrap)
	{
		byte[] input = offset == 0 && count == data.length ? data : copyRange(data, offset, count);
		return (wrap ? Base64.getMimeEncoder() : Base64.getEncoder()).encode(input);
	}

	/** Base64 text (whitespace and line breaks are skipped). */
	public static byte[] decodeBase64(byte[] data)
	{
		return Base64.getMimeDecoder().decode(data);
	}

	/** Lowercase hexadecimal text of count bytes of data from offset on. */
	public static String toHexString(byte[] data, int offset, int count)
	{
		char[] out = new char[count * 2];
		for (int i = 0; i < count; i++)
		{
			int b = data[offset + i] & 0xff;
			out[i * 2] = HEX_DIGITS[b >>> 4];
			out[i * 2 + 1] = HEX_DIGITS[b & 0x0f];
		}
		return new String(out);
	}

	private static byte[] urlEncode(byte[] data)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 16);
		for (int i = 0; i < data.length; i++)
		{
			int b = data[i] & 0xff;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
					|| b == '.' || b == '-' || b == '*' || b == '_')
				out.write(b);
			else if (b == ' ')
				out.write('+');
			else
			{
				out.write('%');
				out.write(Character.toUpperCase(HEX_DIGITS[b >>> 4]));
				out.write(Character.toUpperCase(HEX_DIGITS[b & 0x0f]));
			}
		}
		return out.toByteArray();
	}

	private static byte[] escapeXml(byte[] data)
	{
		// UTF-8 multi-byte sequences never contain these ASCII bytes, so escaping byte by byte is safe.
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 16);
		for (int i = 0; i < data.length; i++)
		{
			String entity = null;
			switch (data[i])
			{
				case '&': entity = "&amp;"; break;
				case '<': entity = "&lt;"; break;
				case '>': entity = "&gt;"; break;
				case '"': entity = "&quot;"; break;
				case '\'': entity = "&apos;"; break;
				default: out.write(data[i]);
			}
			if (entity != null)
				out.write(toAsciiBytes(entity), 0, entity.length());
		}
		return out.toByteArray();
	}

	/**
	 * Replaces the XML entities &amp;amp; &amp;lt; &amp;gt; &amp;quot; &amp;apos; and character
	 * references (&amp;#65; &amp;#x41;); with html, also &amp;nbsp;. Unknown entities stay as they are.
	 */
	public static String unescapeXml(String text, boolean html)
	{
		if (text == null || text.indexOf('&') < 0)
			return text;
		StringBuilder sb = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length())
		{
			char c = text.charAt(i);
			int semi = c == '&' ? text.indexOf(';', i + 1) : -1;
			if (semi < 0 || semi - i > 12)
			{
				sb.append(c);
				i++;
				continue;
			}
			String name = text.substring(i + 1, semi);
			String value = null;
			if (name.equals("amp"))
				value = "&";
			else if (name.equals("lt"))
				value = "<";
			else if (name.equals("gt"))
				value = ">";
			else if (name.equals("quot"))
				value = "\"";
			else if (name.equals("apos"))
				value = "'";
			else if (html && name.equals("nbsp"))
				value = "\u00a0";
			else if (name.startsWith("#") && name.length() > 1)
			{
				try
				{
					boolean hex = name.charAt(1) == 'x' || name.charAt(1) == 'X';
					int code = Integer.parseInt(name.substring(hex ? 2 : 1), hex ? 16 : 10);
					value = new String(Character.toChars(code));
				}
				catch (IllegalArgumentException e)
				{
					value = null;
				}
			}
			if (value == null)
			{
				sb.append(c);
				i++;
			}
			else
			{
				sb.append(value);
				i = semi + 1;
			}
		}
		return sb.toString();
	}

	/**
	 * The binary form of possibly encoded data: the body of a PEM block ("-----BEGIN ...") or
	 * Base64 text is decoded; anything else (e.g. DER) is returned as a copy.
	 */
	public static byte[] decode(byte[] data)
	{
		if (data == null)
			return new byte[0];
		String text = fromAsciiBytes(data);
		int begin = text.indexOf("-----BEGIN");
		if (begin >= 0)
		{
			int bodyStart = text.indexOf('\n', begin);
			int end = text.indexOf("-----END", begin);
			if (bodyStart >= 0 && end > bodyStart)
				return decodeBase64(toAsciiBytes(text.substring(bodyStart + 1, end)));
		}
		if (data.length > 0 && isBase64Text(data))
		{
			try
			{
				return decodeBase64(data);
			}
			catch (IllegalArgumentException e)
			{
				// not Base64 after all
			}
		}
		return copy(data);
	}

	private static boolean isBase64Text(byte[] data)
	{
		for (int i = 0; i < data.length; i++)
		{
			int b = data[i];
			if (!((b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9')
					|| b == '+' || b == '/' || b == '=' || b == '\r' || b == '\n' || b == ' ' || b == '\t'))
				return false;
		}
		return true;
	}

	/** PEM block: "-----BEGIN label-----", the Base64 of data in lines of 64 chars, "-----END label-----". */
	public static byte[] wrapPem(byte[] data, String label)
	{
		String body = Base64.getMimeEncoder(64, new byte[] { '\r', '\n' }).encodeToString(data == null ? new byte[0] : data);
		return toAsciiBytes("-----BEGIN " + label + "-----\r\n" + body + (body.length() > 0 ? "\r\n" : "")
				+ "-----END " + label + "-----\r\n");
	}

	// ---- names and lists ----

	/** Case-insensitive comparison of two names (two nulls match). */
	public static boolean namesMatch(String a, String b)
	{
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static boolean namesEqual(String a, String b)
	{
		return namesMatch(a, b);
	}

	public static boolean matches(String a, String b)
	{
		return namesMatch(a, b);
	}

	/** The text, or "" for null. */
	public static String normalize(String text)
	{
		return text == null ? "" : text;
	}

	/**
	 * The parts of text between the occurrences of separator (a literal, not a pattern); empty
	 * parts are kept. With trim, each part is trimmed. Null gives no parts.
	 */
	public static String[] split(String text, String separator, boolean trim)
	{
		if (text == null)
			return new String[0];
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		int pos;
		while (separator.length() > 0 && (pos = text.indexOf(separator, start)) >= 0)
		{
			parts.add(trim ? text.substring(start, pos).trim() : text.substring(start, pos));
			start = pos + separator.length();
		}
		parts.add(trim ? text.substring(start).trim() : text.substring(start));
		return parts.toArray(new String[parts.size()]);
	}

	public static String[] split(String text, String separator)
	{
		return split(text, separator, false);
	}
}
