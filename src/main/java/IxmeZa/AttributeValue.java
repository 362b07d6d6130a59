package IxmeZa;

/**
 * Attribute ::= SEQUENCE { attrType OBJECT IDENTIFIER, attrValues SET OF AttributeValue }, the
 * element of SET OF Attribute (also under the name {@link Attribute}).
 * The values are kept as their elements (decoded ones as raw elements).
 */
class AttributeValue extends Asn1Value
{
	ObjectIdentifier type = new ObjectIdentifier();

	SequenceOfBase values = new SequenceOfBase();

	public AttributeValue()
	{
		tag = 0x30;
		values.setTag( 0x31 );
	}

	@Override
	public void encode( DerStream out )
	{
		DerStream body = new DerStream();
		type.encode( body );
		values.encode( body );
		body.wrap( tag );
		out.write( body.toByteArray() );
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		offset = type.decode( buffer, offset );
		if ( !type.decoded )
			return offset;
		offset = values.decode( buffer, offset );
		if ( !values.decoded )
			return offset;
		return finishDecode( buffer, offset );
	}
}
