package IxmeZa;

/**
 * A GeneralName otherName: [0] IMPLICIT SEQUENCE { type-id OBJECT IDENTIFIER, value [0] EXPLICIT
 * ANY }. {@link #typeId} gives the identifier as id, {@link #value} the wrapped element as element.
 */
class OtherName extends Asn1Node
{
	TypeId typeId = new TypeId();

	Value value = new Value();

	public OtherName()
	{
		tag = 0xa0;
	}

	@Override
	public void encode( DerStream out )
	{
		DerStream body = new DerStream();
		typeId.encode( body );
		value.encode( body );
		body.wrap( tag );
		out.write( body.toByteArray() );
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		offset = typeId.decode( buffer, offset );
		if ( !typeId.decoded )
			return offset;
		offset = value.decode( buffer, offset );
		if ( !value.decoded )
			return offset;
		return finishDecode( buffer, offset );
	}

	/** The type-id, read as id in dotted form. */
	static class TypeId extends FilterBase
	{
		String id;

		@Override
		protected void decodeValue()
		{
			super.decodeValue();
			id = oid;
		}

		@Override
		public void encode( DerStream out )
		{
			if ( id != null )
				oid = id;
			super.encode( out );
		}
	}

	/** The [0] EXPLICIT value, with the wrapped element as element. */
	static class Value extends LengthPrefixedStream
	{
		Asn1Node element = new Asn1Node();

		Value()
		{
			super( 0xa0 );
			innerStream = element;
		}
	}
}
