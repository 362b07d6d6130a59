/*
 * Encodes an attribute set under tag 49. Each element is encoded into a temporary buffer, which is
 * then wrapped in the tag and written to the caller's stream.
 */
package IxmeZa;

class Pkcs12AttrSet extends Asn1AttributeSet
{

	public Pkcs12AttrSet()
	{
		tag = 49;
	}

	@Override
	public void encode(DerStream in) throws QbException
	{
		DerReader2 temp = new DerReader2();

		for (int i = 0; i < elements.size(); ++i)
		{
			// Any element that is not a Pkcs12Attribute aborts with error 222, and nothing is
			// written to in.
			if (elements.get(i) instanceof Pkcs12Attribute)
				((Pkcs12Attribute) elements.get(i)).encode(temp);
			else
				throw new QbException(222, "Type validation error in PKCS12AttrSet.");
		}

		temp.wrapInTag(tag);
		in.write(temp.toByteArray());
	}

	@Override
	protected Asn1Node createElement()
	{
		return new Pkcs12Attribute();
	}

}
