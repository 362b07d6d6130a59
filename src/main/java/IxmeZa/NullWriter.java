package IxmeZa;

/**
 * The ASN.1 NULL value (tag 5, no content).
 */
class NullWriter extends Asn1Node
{
	public NullWriter()
	{
		tag = 5;
	}

	@Override
	protected void decodeValue()
	{
		if ( content.length != 0 )
			throw new CodecException( DerStream.ERROR_DECODING, "Error decoding: NULL with content." );
	}

	@Override
	public void encode( DerStream out )
	{
		out.writeElement( new byte[0], tag );
	}
}
