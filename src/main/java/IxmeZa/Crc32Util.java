package IxmeZa;

/**
 * CRC-32 (polynomial 0xEDB88320) one byte at a time, without the initial and final inversion,
 * as the traditional ZIP encryption keys use it.
 */
final class Crc32Util
{
	private static final int[] TABLE = new int[256];

	static
	{
		for ( int n = 0; n < 256; n++ )
		{
			int c = n;
			for ( int k = 0; k < 8; k++ )
				c = ( c & 1 ) != 0 ? 0xedb88320 ^ ( c >>> 1 ) : c >>> 1;
			TABLE[n] = c;
		}
	}

	private Crc32Util()
	{
	}

	/** Updates crc with one byte. */
	static int update( int crc, byte b )
	{
		return TABLE[( crc ^ b ) & 0xff] ^ ( crc >>> 8 );
	}
}
