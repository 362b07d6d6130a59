/*
 * The key information of an XML Encryption element (a ds:KeyInfo between EncryptionMethod and
 * CipherData): firstValue KeyName; secondValue and thirdValue the URI and Type of a
 * RetrievalMethod; fourthValue to eighthValue the X509Data items IssuerName, SerialNumber,
 * SubjectName, SKI and Certificate; ninthValue the markup of an EncryptedKey carried in it.
 * mode tells which of these read found first: 0 none, 1 key name, 2 retrieval method,
 * 3 X.509 data, 4 encrypted key.
 */
package IxmeZa;

class EncryptionProperties extends XmlElementBase
{
	static final String DSIG_NS = "http://www.w3.org/2000/09/xmldsig#";

	public ByteBuilder firstValue = new ByteBuilder();
	public ByteBuilder secondValue = new ByteBuilder();
	public ByteBuilder thirdValue = new ByteBuilder();
	public ByteBuilder fourthValue = new ByteBuilder();
	public ByteBuilder fifthValue = new ByteBuilder();
	public ByteBuilder sixthValue = new ByteBuilder();
	public ByteBuilder seventhValue = new ByteBuilder();
	public ByteBuilder eighthValue = new ByteBuilder();
	public ByteBuilder ninthValue = new ByteBuilder();
	public int mode;

	public EncryptionProperties()
	{
		reset();
	}

	@Override
	public void reset()
	{
		for (ByteBuilder value : values())
			value.clear();
		mode = 0;
	}

	private ByteBuilder[] values()
	{
		return new ByteBuilder[] { firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue,
				seventhValue, eighthValue, ninthValue };
	}

	/**
	 * Reads the KeyInfo child of the element at path in node. Without one the values stay empty,
	 * or, when required, that is an error. context and listener are not used here.
	 */
	public void read(Object context, XmlElement4 node, String xml, String path, Object listener, boolean required)
	{
		reset();
		String keyInfo = path + "/KeyInfo";
		if (!node.hasPath(keyInfo))
		{
			if (required)
				throw new ValidationException("The element at '" + path + "' has no KeyInfo.");
			return;
		}
		boolean errorOnMissing = node.isErrorOnMissing();
		node.setErrorOnMissing(false);
		try
		{
			readText(node, keyInfo + "/KeyName", firstValue);
			readAttribute(node, keyInfo + "/RetrievalMethod", "URI", secondValue);
			readAttribute(node, keyInfo + "/RetrievalMethod", "Type", thirdValue);
			readText(node, keyInfo + "/X509Data/X509IssuerSerial/X509IssuerName", fourthValue);
			readText(node, keyInfo + "/X509Data/X509IssuerSerial/X509SerialNumber", fifthValue);
			readText(node, keyInfo + "/X509Data/X509SubjectName", sixthValue);
			readText(node, keyInfo + "/X509Data/X509SKI", seventhValue);
			readText(node, keyInfo + "/X509Data/X509Certificate", eighthValue);
			if (node.hasPath(keyInfo + "/EncryptedKey"))
			{
				node.selectPath(keyInfo + "/EncryptedKey");
				ninthValue.set(node.getSelectedText());
			}
		}
		finally
		{
			node.setErrorOnMissing(errorOnMissing);
		}
		if (node.hasPath(keyInfo + "/KeyName"))
			mode = 1;
		else if (node.hasPath(keyInfo + "/RetrievalMethod"))
			mode = 2;
		else if (node.hasPath(keyInfo + "/X509Data"))
			mode = 3;
		else if (ninthValue.length() > 0)
			mode = 4;
	}

	/**
	 * Writes the values that are set; with element they are wrapped in a KeyInfo element, which
	 * is left out when no value is set.
	 */
	public void write(ByteBuilder out, boolean element)
	{
		ByteBuilder items = new ByteBuilder();
		element("KeyName", firstValue, items);
		if (secondValue.length() > 0)
		{
			items.append(formatArg("<RetrievalMethod URI=\"{0}\"", XmlWriter.escape(secondValue.getValue(), true)));
			if (thirdValue.length() > 0)
				items.append(formatArg(" Type=\"{0}\"", XmlWriter.escape(thirdValue.getValue(), true)));
			items.append("/>");
		}
		ByteBuilder x509 = new ByteBuilder();
		if (fourthValue.length() > 0 || fifthValue.length() > 0)
		{
			x509.append("<X509IssuerSerial>");
			element("X509IssuerName", fourthValue, x509);
			element("X509SerialNumber", fifthValue, x509);
			x509.append("</X509IssuerSerial>");
		}
		element("X509SubjectName", sixthValue, x509);
		element("X509SKI", seventhValue, x509);
		element("X509Certificate", eighthValue, x509);
		if (x509.length() > 0)
		{
			items.append("<X509Data>");
			items.append(x509);
			items.append("</X509Data>");
		}
		items.append(ninthValue);
		if (items.length() == 0)
			return;
		if (element)
			out.append(formatArg("<KeyInfo xmlns=\"{0}\">", DSIG_NS));
		out.append(items);
		if (element)
			out.append("</KeyInfo>");
	}

	private void element(String name, ByteBuilder value, ByteBuilder out)
	{
		if (value.length() > 0)
			out.append(formatArgs("<{0}>{1}</{0}>", name, XmlWriter.escape(value.getValue(), false)));
	}
}
