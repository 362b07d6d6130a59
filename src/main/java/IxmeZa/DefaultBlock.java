package IxmeZa;

/** The serialNumber INTEGER of a TBSCertificate ({@link CompositeBlock}), kept as its content octets. */
class DefaultBlock extends Asn1Node
{
	public DefaultBlock()
	{
		tag = 0x02;
	}
}
