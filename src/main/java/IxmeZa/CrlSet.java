package IxmeZa;

/** The [1] IMPLICIT crls of a SignedData, each kept as its raw element; see {@link CertificateSet}. */
class CrlSet extends CertificateSet
{
	public CrlSet()
	{
		tag = 0xA1;
	}
}
