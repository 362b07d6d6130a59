package IxmeZa;

/**
 * A certificate read for CMS: its DER encoding, and its issuer Name and serialNumber as an
 * IssuerAndSerialNumber ({@link #data}). Encoding writes the whole certificate.
 */
class IssuerAndSerial extends Asn1Node
{
	CertSerialNumber data = new CertSerialNumber();

	private byte[] encoded;

	/**
	 * Reads Certificate ::= SEQUENCE { tbsCertificate SEQUENCE { [0] version OPTIONAL,
	 * serialNumber, signature, issuer, ... }, ... }.
	 */
	public void parseFrom( byte[] certificate )
	{
		Asn1Node cert = new Asn1Node();
		cert.decode( certificate, 0 );
		Asn1Node tbs = new Asn1Node();
		tbs.decode( cert.content, 0 );
		byte[] fields = tbs.content;
		int offset = 0;
		if ( peekTag( fields, offset ) == 0xA0 )
			offset = new Asn1Node().decode( fields, offset );
		offset = data.serial.decode( fields, offset );
		offset = new Asn1Node().decode( fields, offset );
		data.issuer.decode( fields, offset );
		if ( !data.issuer.decoded )
			throw new CodecException( DerStream.ERROR_DECODING, "Error decoding: truncated certificate." );
		encoded = java.util.Arrays.copyOf( certificate, cert.endOffset );
		content = cert.content;
		decodedTag = cert.decodedTag;
		decoded = true;
	}

	@Override
	public void encode( DerStream out )
	{
		if ( encoded != null )
			out.write( encoded );
		else
			super.encode( out );
	}
}
