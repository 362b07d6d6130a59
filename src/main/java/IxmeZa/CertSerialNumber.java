package IxmeZa;

/**
 * The sid of a SignerInfo: IssuerAndSerialNumber ::= SEQUENCE { issuer Name, serialNumber
 * INTEGER }, kept as the two raw elements. A [0] subjectKeyIdentifier sid (version 3) has no
 * components and keeps its octets as the element content.
 */
class CertSerialNumber extends Asn1Node
{
	Asn1Node issuer = new Asn1Node();

	Asn1Node serial = new Asn1Node();

	public CertSerialNumber()
	{
		tag = 0x30;
	}

	@Override
	public void encode( DerStream out )
	{
		if ( ( tag >= 0 ? tag : decodedTag ) != 0x30 )
		{
			super.encode( out );
			return;
		}
		DerStream body = new DerStream();
		issuer.encode( body );
		serial.encode( body );
		body.wrap( 0x30 );
		out.write( body.toByteArray() );
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		if ( decodedTag != 0x30 )
			return super.decodeContent( buffer, offset );
		offset = issuer.decode( buffer, offset );
		if ( !issuer.decoded )
			return offset;
		offset = serial.decode( buffer, offset );
		if ( !serial.decoded )
			return offset;
		return finishDecode( buffer, offset );
	}
}
