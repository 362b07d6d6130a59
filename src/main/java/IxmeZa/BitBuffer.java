package IxmeZa;

/**
 * A growable byte buffer ({@link ByteBuilder}) that also hands out bit ranges.
 */
class BitBuffer extends ByteBuilder
{
	/**
	 * Returns count bits starting at bit offset (most significant bit of each byte first),
	 * packed from the first bit of the result; unused low bits of the last byte are zero.
	 */
	byte[] getBits( int offset, int count )
	{
		byte[] source = toByteArray();
		if ( offset < 0 || count < 0 || (long) offset + count > (long) source.length * 8 )
			throw new IllegalArgumentException( "Bit range " + offset + "+" + count + " exceeds " + source.length * 8 + " bits." );
		byte[] out = new byte[( count + 7 ) / 8];
		if ( offset % 8 == 0 )
			System.arraycopy( source, offset / 8, out, 0, out.length );
		else
			for ( int i = 0; i < count; i++ )
			{
				int bit = offset + i;
				if ( ( source[bit >> 3] & ( 0x80 >>> ( bit & 7 ) ) ) != 0 )
					out[i >> 3] |= (byte) ( 0x80 >>> ( i & 7 ) );
			}
		if ( count % 8 != 0 )
			out[out.length - 1] &= (byte) ( 0xff << ( 8 - count % 8 ) );
		return out;
	}
}
