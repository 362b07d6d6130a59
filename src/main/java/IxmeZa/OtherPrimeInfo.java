package IxmeZa;

/**
 * An RSA OtherPrimeInfo (multi-prime keys): SEQUENCE { prime INTEGER, exponent INTEGER,
 * coefficient INTEGER }. The INTEGERs are kept as their content octets.
 */
class OtherPrimeInfo extends TlvElement
{
	Asn1Node prime = new Asn1Node();

	Asn1Node exponent = new Asn1Node();

	Asn1Node coefficient = new Asn1Node();

	public OtherPrimeInfo()
	{
		tag = 0x30;
		prime.setTag( 0x02 );
		exponent.setTag( 0x02 );
		coefficient.setTag( 0x02 );
	}

	@Override
	public void encode( DerStream out )
	{
		DerStream body = new DerStream();
		prime.encode( body );
		exponent.encode( body );
		coefficient.encode( body );
		body.wrap( tag );
		out.write( body.toByteArray() );
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		offset = prime.decode( buffer, offset );
		if ( !prime.decoded )
			return offset;
		offset = exponent.decode( buffer, offset );
		if ( !exponent.decoded )
			return offset;
		offset = coefficient.decode( buffer, offset );
		if ( !coefficient.decoded )
			return offset;
		return finishDecode( buffer, offset );
	}
}
