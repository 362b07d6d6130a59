package IxmeZa;

/**
 * CMS SignerInfo with the field names the S/MIME signer uses; the fields are those of
 * {@link CertificateSequence} and are handed to it before encoding and after decoding.
 */
class SignerInfo extends CertificateSequence
{
	CertVersion version = versionField;

	CertSerialNumber sid = serialField;

	CertSignatureAlgorithm digestAlgorithm = signatureField;

	SetOfAttributeValues signedAttrs = optionalFirst;

	CertIssuer signatureAlgorithm = issuerField;

	RawBytesBlock signature = new RawBytesBlock();

	CertExtensions unsignedAttrs = optionalSecond;

	public SignerInfo()
	{
		validityField.setTag( 4 );
	}

	@Override
	public void encode( DerStream out )
	{
		versionField = version;
		serialField = sid;
		signatureField = digestAlgorithm;
		optionalFirst = signedAttrs;
		issuerField = signatureAlgorithm;
		optionalSecond = unsignedAttrs;
		if ( signature.data != null )
			validityField.content = signature.data;
		super.encode( out );
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		offset = super.decodeContent( buffer, offset );
		signature.data = validityField.content;
		return offset;
	}
}
