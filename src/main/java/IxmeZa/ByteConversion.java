package IxmeZa;

/**
 * Conversions between byte arrays and numbers.
 */
final class ByteConversion
{
	private ByteConversion()
	{
	}

	/** Reads count bytes from offset as a big-endian number; only the last 8 bytes count. */
	static long toLong( byte[] bytes, int offset, int count )
	{
		long value = 0;
		for ( int i = 0; i < count; i++ )
			value = ( value << 8 ) | ( bytes[offset + i] & 0xff );
		return value;
	}
}
