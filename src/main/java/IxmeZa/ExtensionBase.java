package IxmeZa;

/**
 * An X.509 Extension: SEQUENCE { extnID OBJECT IDENTIFIER, critical BOOLEAN DEFAULT FALSE,
 * extnValue OCTET STRING }. The critical flag is encoded only when it was decoded or set present.
 */
class ExtensionBase extends Asn1Value
{
	FilterBase extnId = new FilterBase();

	Asn1Node critical = new Asn1Node();

	Asn1Node extnValue = new Asn1Node();

	public ExtensionBase()
	{
		tag = 0x30;
		critical.setTag( 0x01 );
		critical.setPresent( false );
		extnValue.setTag( 0x04 );
	}

	@Override
	public void encode( DerStream out )
	{
		DerStream body = new DerStream();
		extnId.encode( body );
		if ( critical.isPresent() )
			critical.encode( body );
		extnValue.encode( body );
		body.wrap( tag );
		out.write( body.toByteArray() );
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		offset = extnId.decode( buffer, offset );
		if ( !extnId.decoded )
			return offset;
		critical.setPresent( peekTag( buffer, offset ) == 0x01 );
		if ( critical.isPresent() )
		{
			offset = critical.decode( buffer, offset );
			if ( !critical.decoded )
				return offset;
		}
		offset = extnValue.decode( buffer, offset );
		if ( !extnValue.decoded )
			return offset;
		return finishDecode( buffer, offset );
	}
}
