/*
 * Holds one XML Encryption element, EncryptedData or EncryptedKey depending on isKey, and moves it
 * between XML text and fields. parseElement fills the fields from paths rooted at that element,
 * plus DataReference URIs for keys. writeStart and writeEnd emit everything around the cipher
 * value, so a caller can put cipher text between them; writeElement does that with the stored
 * cipherValue. clone builds a separate instance field by field.
 */
package IxmeZa;

class XmlEncryptedData extends XmlElementBase implements Cloneable
{
	public ByteBuilder id = new ByteBuilder();
	public ByteBuilder algorithm = new ByteBuilder();
	public ByteBuilder type = new ByteBuilder();
	public EncryptionProperties encryptionProperties = new EncryptionProperties();

	public ByteBuilder cipherValue = new ByteBuilder();
	public ByteBuilder mimeType = new ByteBuilder();
	public StringList references = new StringList();
	public ByteBuilder extraData = new ByteBuilder();
	public boolean isKey = false;
	
	public XmlEncryptedData()
	{
		reset();
	}

	@Override
	public void reset()
	{
		this.id.clear();
		this.algorithm.clear();
		this.type.clear();
		this.cipherValue.clear();
		this.mimeType.clear();
		this.extraData.clear();
		this.encryptionProperties.reset();
		this.references.clear();
		this.isKey = false;
	}
	
	public void parseElement(String xmlIn, boolean key)
	{
		// isKey decides the root path here, whether MimeType is read, and which element name
		// writeStart and writeEnd emit.
		this.isKey = key;
		
		// The "{0}" slot is filled by formatArg with a suffix, e.g. "/EncryptedKey{0}" with
		// "/EncryptionMethod" gives "/EncryptedKey/EncryptionMethod".
		ByteBuilder keyPath = new ByteBuilder();
		if(key)
			keyPath.set("/EncryptedKey{0}");
		else
			keyPath.set("/EncryptedData{0}");

		XmlElement4 node = new XmlElement4(null, new Object());
		boolean errorOnMissing = true;
		node.setErrorOnMissing(errorOnMissing);
		node.parse(xmlIn);

		readAttribute(node, this.formatArg(keyPath.getValue(), ""), "Id", this.id);
		readAttribute(node, this.formatArg(keyPath.getValue(), ""), "Type", this.type);
		if(!key)
			readAttribute(node, this.formatArg(keyPath.getValue(), ""), "MimeType", this.mimeType);
		readAttribute(node, this.formatArg(keyPath.getValue(), "/EncryptionMethod"), "Algorithm", this.algorithm);
		encryptionProperties.read(null, node, xmlIn, this.formatArg(keyPath.getValue(), ""), null, false);
		this.readText(node, this.formatArg(keyPath.getValue(), "/CipherData/CipherValue"), this.cipherValue);
		if(key)
		{
			// References are collected only for keys, and only when at least one DataReference
			// exists.
			if(node.hasPath("/EncryptedKey/ReferenceList/DataReference"))
			{
				node.selectPath("/EncryptedKey/ReferenceList");
				// ReferenceList children are addressed by 1-based index, so i = 0 reads
				// "/EncryptedKey/ReferenceList/[1]".
				int size = node.getChildCount();
				for(int i = 0; i < size; i++)
				{
					ByteBuilder uri = new ByteBuilder();
					this.readAttribute(node, this.formatIndex("/EncryptedKey/ReferenceList/[{0}]", i + 1), "URI", uri);
					// Children without a URI give an empty value and are skipped.
					if(uri.length() > 0)
					{
						// drop the leading '#'
						if(uri.charAt(0) == 35)
							uri.removeStart(1);
						// A URI of "#data1" is stored as "data1"; writeEnd puts the '#' back.
						this.references.add(uri.getValue());
					}
				}
			}
		}
	}
	
	public void writeStart(ByteBuilder bldr)
	{
		ByteBuilder nodeName = new ByteBuilder();
		if(this.isKey)
			nodeName.set("EncryptedKey");
		else
			nodeName.set("EncryptedData");
		ByteBuilder id2 = new ByteBuilder();
		if(this.id.length() > 0)
			id2.set(this.formatArg("Id=\"{0}\" ", this.id.getValue()));
		
		ByteBuilder type2 = new ByteBuilder();
		if(this.type.length() > 0)
			type2.set(this.formatArg("Type=\"{0}\"", this.type.getValue()));
		
		// With id "d1" this yields "<EncryptedData Id="d1" "; id2 ends in a space so the xmlns
		// that follows stays separated, and without an id the format's own space does that.
		bldr.append(this.formatArgs("<{0} {1}", nodeName.getValue(), id2.getValue()));
		if(type2.length() == 0)
			bldr.append(this.formatArg("xmlns='{0}'", "http://www.w3.org/2001/04/xmlenc#"));
		else
			bldr.append(this.formatArgs("xmlns='{0}' {1}", "http://www.w3.org/2001/04/xmlenc#", type2.getValue()));

		if(!this.isKey)
			if(this.mimeType.length() > 0)
				bldr.append(this.formatArg(" MimeType=\"{0}\"", this.mimeType.getValue()));
		// The start tag is closed only after the optional MimeType attribute.
		bldr.append(" >");
		
		if(this.algorithm.length() > 0)
			bldr.append(this.formatArg("<EncryptionMethod Algorithm='{0}'/>", this.algorithm.getValue()));
		// Properties are written to their own builder and then appended after EncryptionMethod.
		ByteBuilder encProps = new ByteBuilder();
		this.encryptionProperties.write(encProps, true);
		bldr.append(encProps.getValue());
		// CipherValue is left open; the caller must append the cipher text and then call writeEnd.
		bldr.append("<CipherData><CipherValue>");
	}
	
	public void writeEnd(ByteBuilder bldr)
	{
		ByteBuilder nodeName = new ByteBuilder();
		if(this.isKey)
			nodeName.set("EncryptedKey");
		else
			nodeName.set("EncryptedData");
		
		bldr.append("</CipherValue></CipherData>");
		// A ReferenceList is emitted only for keys that hold references, after CipherData.
		if(this.isKey && this.references.size() > 0)
		{
			bldr.append("<ReferenceList>");
			for(int i = 0; i < this.references.size(); i++)
			{
				String itm = this.references.get(i);
				bldr.append(this.formatArg("<DataReference URI=\"#{0}\" />", itm));
			}
			bldr.append("</ReferenceList>");
		}
		bldr.append(this.formatArg("</{0}>", nodeName.getValue()));
	}
	
	public void writeElement(ByteBuilder bldr)
	{
		this.writeStart(bldr);
		bldr.append(this.cipherValue.getValue());
		this.writeEnd(bldr);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Built through the constructor and filled with set calls, so the copy gets its own
		// builders and reference list rather than sharing them.
		XmlEncryptedData xmlEncData = new XmlEncryptedData();
		xmlEncData.id.set(this.id.getValue());
		xmlEncData.algorithm.set(this.algorithm.getValue());
		xmlEncData.type.set(this.type.getValue());
		xmlEncData.cipherValue.set(this.cipherValue.getValue());
		xmlEncData.mimeType.set(this.mimeType.getValue());
		for(int i = 0; i < this.references.size(); i++)
			xmlEncData.references.add(this.references.get(i));

		xmlEncData.extraData.set(this.extraData.getValue());
		xmlEncData.isKey = this.isKey;
		xmlEncData.encryptionProperties.firstValue.set(this.encryptionProperties.firstValue.getValue());
		xmlEncData.encryptionProperties.secondValue.set(this.encryptionProperties.secondValue.getValue());
		xmlEncData.encryptionProperties.thirdValue.set(this.encryptionProperties.thirdValue.getValue());
		xmlEncData.encryptionProperties.fourthValue.set(this.encryptionProperties.fourthValue.getValue());
		xmlEncData.encryptionProperties.fifthValue.set(this.encryptionProperties.fifthValue.getValue());
		xmlEncData.encryptionProperties.sixthValue.set(this.encryptionProperties.sixthValue.getValue());
		xmlEncData.encryptionProperties.seventhValue.set(this.encryptionProperties.seventhValue.getValue());
		xmlEncData.encryptionProperties.eighthValue.set(this.encryptionProperties.eighthValue.getValue());
		xmlEncData.encryptionProperties.ninthValue.set(this.encryptionProperties.ninthValue.getValue());
		xmlEncData.encryptionProperties.mode = this.encryptionProperties.mode;
		return xmlEncData;
	}
}
