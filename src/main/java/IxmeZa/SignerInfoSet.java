package IxmeZa;

/** SignerInfos ::= SET OF SignerInfo; the elements are {@link CertificateSequence}s. */
class SignerInfoSet extends SequenceOfBase
{
	public SignerInfoSet()
	{
		tag = 0x31;
	}

	@Override
	protected Asn1Node createElement()
	{
		return new CertificateSequence();
	}
}
