package IxmeZa;

/**
 * BIT STRING. {@link #bits} holds the content octets: the count of unused bits, then the bits.
 */
class BitString extends Asn1Node
{
	byte[] bits = { 0 };

	public BitString()
	{
		tag = 3;
	}

	@Override
	protected void decodeValue()
	{
		if ( content.length == 0 || ( content[0] & 0xff ) > 7 )
			throw new CodecException( DerStream.ERROR_DECODING, "Error decoding: invalid BIT STRING." );
		bits = content;
	}

	@Override
	public void encode( DerStream out )
	{
		out.writeElement( bits, tag );
	}
}
