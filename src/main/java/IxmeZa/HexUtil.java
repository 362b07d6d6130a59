package IxmeZa;

/**
 * Hexadecimal digits of single bytes.
 */
public class HexUtil
{
	public HexUtil()
	{
	}

	/** The byte as two uppercase hexadecimal digits ("0A"). */
	public static String toHex(byte b)
	{
		return String.format("%02X", b & 0xff);
	}

	/**
	 * The byte written as two hexadecimal digits (either case) at data[offset] and
	 * data[offset + 1], as in the %XX escapes of RFC 2231 and URLs.
	 */
	public static byte parseByte(byte[] data, int offset)
	{
		if (offset + 1 >= data.length)
			throw new IllegalArgumentException("Incomplete hexadecimal escape at " + offset + ".");
		int high = Character.digit(data[offset], 16);
		int low = Character.digit(data[offset + 1], 16);
		if (high < 0 || low < 0)
			throw new IllegalArgumentException("Invalid hexadecimal escape at " + offset + ".");
		return (byte) ((high << 4) | low);
	}
}
