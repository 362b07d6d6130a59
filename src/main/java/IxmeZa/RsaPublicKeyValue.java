package IxmeZa;

/**
 * An RSAPublicKey: SEQUENCE { modulus INTEGER, publicExponent INTEGER }, the INTEGERs kept as
 * their content octets.
 */
class RsaPublicKeyValue extends Asn1Node
{
	Asn1Node modulus = new Asn1Node();

	Asn1Node publicExponent = new Asn1Node();

	public RsaPublicKeyValue()
	{
		tag = 0x30;
		modulus.setTag( 0x02 );
		publicExponent.setTag( 0x02 );
	}

	@Override
	public void encode( DerStream out )
	{
		DerStream body = new DerStream();
		modulus.encode( body );
		publicExponent.encode( body );
		body.wrap( tag );
		out.write( body.toByteArray() );
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		offset = modulus.decode( buffer, offset );
		if ( !modulus.decoded )
			return offset;
		offset = publicExponent.decode( buffer, offset );
		if ( !publicExponent.decoded )
			return offset;
		return finishDecode( buffer, offset );
	}
}
