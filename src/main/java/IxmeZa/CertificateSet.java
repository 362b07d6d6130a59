package IxmeZa;

/**
 * The [0] IMPLICIT certificates of a SignedData: a SET OF CertificateChoices, each kept as its raw
 * element (a Certificate SEQUENCE, or a tagged alternative).
 */
class CertificateSet extends SequenceOfBase
{
	public CertificateSet()
	{
		tag = 0xA0;
	}

	/** Sets the context tag written in place of the SET tag. */
	public void setExplicitTag( int tag )
	{
		setTag( tag );
	}
}
