package IxmeZa;

/**
 * DigestInfo ::= SEQUENCE { digestAlgorithm AlgorithmIdentifier, digest OCTET STRING }, the value
 * a PKCS#1 v1.5 signature covers. Absent algorithm parameters are written as NULL, the form
 * PKCS#1 uses.
 */
class DigestInfo extends Asn1Node
{
	DigestAlgorithmId algorithm = new DigestAlgorithmId();

	RawBytesBlock digest = new RawBytesBlock();

	public DigestInfo()
	{
		tag = 0x30;
	}

	@Override
	public void encode( DerStream out )
	{
		AlgorithmIdentifier id = new AlgorithmIdentifier();
		id.oid = algorithm.oid;
		if ( algorithm.parameters.isPresent() )
			id.parameters = algorithm.parameters;
		else
		{
			id.parameters.setTag( 5 );
			id.parameters.content = new byte[0];
			id.parameters.setPresent( true );
		}
		DerStream body = new DerStream();
		id.encode( body );
		digest.encode( body );
		body.wrap( tag );
		out.write( body.toByteArray() );
	}
}
