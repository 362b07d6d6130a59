/*
 * Encodes and decodes a DER structure of extension entries under tag 0x30. Encoding writes each
 * entry into a temporary stream and then writes that content to the target as one raw element.
 * Decoding throws away the current list and rebuilds it from the stream.
 */
package IxmeZa;

import java.util.Vector;

/**
 * X.509 ExtensionsSet.
 */

class ExtensionsSet extends Asn1Sequence
{
    public ExtensionsSet() { tag = 0x30; }
    
    // Attributes. 
    
    Vector extensions = new Vector(); 
    
    // Methods. 
    
    public void addExtension(ExtensionBase value) { extensions.add(value); }

    // Encoding. 
    
    @Override
    public void encode(DerStream xml) throws FirewallException
    {
		DerStream output = new DerStream();
		
		for (int i = 0; i < extensions.size(); i++)
		{
		    // Only SubjectAltNameValue entries can be encoded. Any other object in the Vector
		    // throws code 222 before anything reaches xml.
		    if (extensions.get(i) instanceof SubjectAltNameValue)
				((SubjectAltNameValue)extensions.get(i)).encode(output);
			
			else
				throw new FirewallException(222, "Type validation error in Extensions.");
		}
		
		output.setTag(tag);
		
	    // Write extensions. 
	    
	    xml.writeRaw(output.getBytes(), output.getOffset(), output.getLength(), output.getTag());
    }
    
    /**
     * Decode from a DER stream.
     * @param xml Input stream. 
     * @throws FirewallException 
     */
    
    @Override
	public void decode(DerStream xml) throws FirewallException 
	{
		DerStream content = xml.openSequence();
		
		// Read header.
		
		readHeader(content);
		
		// Read the rest of the sequence. 
		
		extensions = new Vector(); 
		
		// Every element up to the end of the sequence is decoded as a SubjectAltNameValue,
		// whatever it contains.
		while (!content.isEnd())
		{
		    SubjectAltNameValue value = new SubjectAltNameValue();
		    		    
			value.decode(content);
		    
			extensions.add(value);
		}
		
		content.closeSequence();
	}
}
