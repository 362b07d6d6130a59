package IxmeZa;

/**
 * A PKCS#6 extended certificate, the [0] choice of ExtendedCertificateOrCertificate, kept as its
 * content octets and written back unchanged.
 */
class ExtendedCertificate extends Asn1Node
{
	public ExtendedCertificate()
	{
		tag = 0xa0;
	}
}
