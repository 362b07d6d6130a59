package IxmeZa;

/** A DSA public key: the INTEGER y, kept as its content octets. */
class DsaPublicKeyValue extends Asn1Node
{
	public DsaPublicKeyValue()
	{
		tag = 0x02;
	}
}
