package IxmeZa;

/**
 * <p>This class contains the information necessary to store an XML
 * digital signature.</p>
 */

public class XmlSignature implements Cloneable {
	
	/** Path of the signed content, "/" by default */
    private ByteBuilder	path = new ByteBuilder();
	/** Signature identifier */
    private ByteBuilder	id = new ByteBuilder();
	/** Digest algorithm, "SHA1" by default */
    private ByteBuilder	digestAlgorithm = new ByteBuilder();
	/** Digest value */
    private ByteBuilder	digestValue = new ByteBuilder();
	/** Comma-separated transforms, "C14N" by default */
    private ByteBuilder	canonicalization = new ByteBuilder();
	/** Comma-separated inclusive namespaces, one entry per transform */
    private ByteBuilder	inclusiveNamespaces = new ByteBuilder();
	/** Builds and parses the signature */
	private XmlSigner signer = new XmlSigner();
	/** Signed flag */
	private boolean signed = false;
	
	/**
	 * Writes out the signature element of the buffer.
	 * @param output to append signature with
	 * @param insertSignature true includes signature on output for an enveloped transform
	 * @param ignoreComments passed on to each transform
	 * @param preserveSpacing passed on to each transform
	 */
	public void writeSignature(XmlWriter output, boolean insertSignature,
			boolean ignoreComments, boolean preserveSpacing)
	{		
		// Parse the transforms and inclusive namespaces
		StringList transforms = new StringList();
		StringList namespaces = new StringList();
		boolean added = false;
			
		signer.clear();

		// Write the signature to the output stream
		signer.setOutput(output);
		signer.setOffset(0L);

		signer.setDigestMethod(getDigestAlgorithm());

		// Split the transform values
		signer.split(getCanonicalization(), ",", transforms);
		signer.splitEntries(getInclusiveNamespaces(), ",", namespaces);			
		for (int i=0; i<transforms.size(); i++) {
			// Parse the enveloped method
			if (signer.matches("ENVELOPED",
					transforms.get(i))) {
				// Skip if not supposed to insert signature
				if (insertSignature)
					signer.addTarget("Signature",
							1);
			// Parse the canonicalization method
			} else {
				added = true;
				signer.addTransform(transforms.get(i),
						getPath(), ignoreComments, preserveSpacing,
						namespaces.get(i));
			}
		}

		// Always add the default canonicalization
		signer.addTransform("C14N",
				"", ignoreComments, preserveSpacing, "");
		// Reference the path itself if no other transform was added
		if (!added)
			signer.addTarget(getPath(),
					0);
	}
	
	/**
	 * Creates a new XmlSignature object with the given parameters.
	 * @param path path of the signed content
	 * @param name signature identifier
	 * @param digestMethod digest algorithm
	 * @param digestValue the computed digest
	 * @param signatureMethod comma-separated transforms
	 */
	public XmlSignature(String path, String name, String digestMethod,
			String digestValue, String signatureMethod)
	{
		reset();

		this.path.setString(path);
		id.setString(name);
		digestAlgorithm.setString(digestMethod);
		this.digestValue.setString(digestValue);
		canonicalization.setString(signatureMethod);
	}
	
	/**
	 * Creates a new XmlSignature object, set to the default values.
	 */
	public XmlSignature()
	{
		reset();
	}
	
	/**
	 * Resets current XmlSignature to the default values.
	 */
	public void reset()
	{
		path.setString("/");
		id.clear();
		digestAlgorithm.setString("SHA1");
		digestValue.clear();
		canonicalization.setString("C14N");
		inclusiveNamespaces.clear();
		signed = false;
	}
	
	/**
	 * Loads a signature.
	 * @param xml
	 *            includes tag Signature element to load
	 * @param parse
	 *            true to also take over the digest value
	 */
	public void loadSignature(String xml, boolean parse)
	{		
		signer.load(xml, parse);
		signed = true;
		
		// Take over the digest if so specified
		if (parse && signer.getDigestSize() > 0)			
			setDigestValue(signer.getDigest());
	}
	
	/**
	 * Returns the path part of this XS instance.
	 * @return the path
	 */
	public String getPath()
	{
		return path.getString();
	}

	/**
	 * Returns the id part of this XS instance.
	 * @return the id
	 */
	public String getId()
	{
		return id.getString();
	}
	
	/**
	 * Returns the digestAlgorithm part of this XS instance.
	 * @return the digestAlgorithm
	 */
	public String getDigestAlgorithm()
	{
		return digestAlgorithm.getString();
	}
	
	/**
	 * Returns the digestValue part of this XS instance.
	 * @return the digestValue
	 */
	public String getDigestValue()
	{
		return digestValue.getString();
	}

	/**
	 * Returns the canonicalization part of this XS instance.
	 * @return the canonicalization
	 */
	public String getCanonicalization()
	{
		return canonicalization.getString();
	}
	
	/**
	 * Returns the inclusive namespaces part of this XS instance.
	 * @return the inclusiveNamespaces
	 */
	public String getInclusiveNamespaces()
	{
		return inclusiveNamespaces.getString();
	}
	
	/**
	 * Returns the signed flag
	 * @return returns true if signed
	 */
	public boolean isSigned()
	{
		return signed;
	}
	
	/**
	 * Sets the path part of this XS instance.
	 * @param path the path to be placed in the XS instance
	 */
	public void setPath(String path)
	{
		this.path.setString(path);
	}
	
	/**
	 * Sets the id part of this XS instance.
	 * @param id the id to be placed in the XS instance
	 */
	public void setId(String id)
	{
		this.id.setString(id);
	}
	
	/**
	 * Sets the digestAlgorithm part of this XS instance.
	 * @param digestAlgorithm the digestAlgorithm to be placed in the XS instance
	 */
	public void setDigestAlgorithm(String digestAlgorithm)
	{
		this.digestAlgorithm.setString(digestAlgorithm);
	}
	
	/**
	 * Sets the digestValue part of this XS instance.
	 * @param digestValue the digestValue to be placed in the XS instance
	 */
	public void setDigestValue(String digestValue)
	{
		this.digestValue.setString(digestValue);
	}
	
	/**
	 * Sets the canonicalization part of this XS instance.
	 * @param canonicalization the canonicalization to be placed in the XS instance
	 */
	public void setCanonicalization(String canonicalization)
	{
		this.canonicalization.setString(canonicalization);
	}
	
	/**
	 * Sets the inclusiveNamespaces part of this XS instance.
	 * @param inclusiveNamespaces the inclusiveNamespaces to be placed in the XS instance
	 */
	public void setInclusiveNamespaces(String inclusiveNamespaces)
	{
		this.inclusiveNamespaces.setString(inclusiveNamespaces);
	}

	/**
	 * Returns a copy of the current XS object
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		XmlSignature xs =
			new XmlSignature(path.getString(), id.getString(),
				digestAlgorithm.getString(), digestValue.getString(),
				canonicalization.getString());
		xs.setInclusiveNamespaces(getInclusiveNamespaces());
		return xs;
	}
}
