package IxmeZa;

import java.io.ByteArrayOutputStream;

/**
 * Writer of blobs in the layout {@link KeyBlobReader} reads: 32-bit big-endian integers and raw
 * bytes. BinaryWriter is this class under the name its callers use.
 */
class BlockWriter
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	BlockWriter()
	{
	}

	void writeInt( int value )
	{
		out.write( value >>> 24 );
		out.write( value >>> 16 );
		out.write( value >>> 8 );
		out.write( value );
	}

	void writeBytes( byte[] bytes )
	{
		out.write( bytes, 0, bytes.length );
	}

	byte[] toByteArray()
	{
		return out.toByteArray();
	}
}
