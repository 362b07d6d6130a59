package IxmeZa;

import java.util.Arrays;

/**
 * Reader of key blobs in the SSH wire layout: 32-bit big-endian integers, and strings and
 * multiple-precision integers as a 32-bit length followed by that many bytes. BinaryReader,
 * BlockReader, KeyDataReader and DerReader are this class under the names their callers use.
 */
class KeyBlobReader
{
	private final byte[] data;

	private int position;

	KeyBlobReader( byte[] data )
	{
		this.data = data;
	}

	private void need( int count )
	{
		if ( count < 0 || position + count > data.length )
			throw new CodecException( 446, "Error decoding: key data ends too early." );
	}

	/** Reads a 32-bit big-endian integer. */
	int readInt()
	{
		need( 4 );
		int value = ( ( data[position] & 0xff ) << 24 ) | ( ( data[position + 1] & 0xff ) << 16 )
				| ( ( data[position + 2] & 0xff ) << 8 ) | ( data[position + 3] & 0xff );
		position += 4;
		return value;
	}

	/** Reads count raw bytes. */
	byte[] readBytes( int count )
	{
		need( count );
		byte[] out = Arrays.copyOfRange( data, position, position + count );
		position += count;
		return out;
	}

	/** Reads a length-prefixed string. */
	byte[] readBytes()
	{
		return readBytes( readInt() );
	}

	/** Reads a length-prefixed multiple-precision integer (two's complement, big-endian). */
	byte[] readMpint()
	{
		return readBytes();
	}

	/** Skips a length-prefixed string. */
	void skipString()
	{
		readBytes();
	}

	/** Skips a length-prefixed field. */
	void skipTag()
	{
		readBytes();
	}
}
