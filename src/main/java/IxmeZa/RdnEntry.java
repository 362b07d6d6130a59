package IxmeZa;

/**
 * A RelativeDistinguishedName of a Name: SET OF AttributeTypeAndValue, kept as its content
 * octets and written back unchanged.
 */
class RdnEntry extends Asn1Object
{
	public RdnEntry()
	{
		tag = 0x31;
	}
}
