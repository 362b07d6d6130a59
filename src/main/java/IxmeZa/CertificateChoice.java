package IxmeZa;

/** A CertificateChoices element of a SignedData: the certificate, written as its DER encoding. */
class CertificateChoice extends Asn1Node
{
	IssuerAndSerial certificate;

	@Override
	public void encode( DerStream out )
	{
		if ( certificate != null )
			certificate.encode( out );
		else
			super.encode( out );
	}
}
