/*
 * Encodes and decodes a DER set of PKCS#12 attributes under tag 0x31. Encoding writes each
 * attribute into a temporary stream and then writes the result as one raw element. Decoding
 * discards the current list and reads attributes until the enclosed sequence ends.
 */
package IxmeZa;

import java.util.Vector;

/**
 * PKCS#12 AttributeSet.
 */

class Pkcs12AttributeSet extends Asn1Sequence
{
    public Pkcs12AttributeSet() { tag = 0x31; }
    
    // Attributes. 
    
    Vector attributes = new Vector(); 
    
    // Methods. 
    
    public void addAttribute(Pkcs12Attribute value) { attributes.add(value); }

    // Encoding. 
    
    @Override
    public void encode(DerStream xml) throws FirewallException
    {
		DerStream output = new DerStream();
		
		for (int i = 0; i < attributes.size(); i++)
		{
		    // The attributes Vector can be reached directly within the package, so objects that
		    // did not come through addAttribute are checked here. A wrong type throws code 222.
		    if (attributes.get(i) instanceof Pkcs12Attribute)
				((Pkcs12Attribute)attributes.get(i)).encode(output);
			
			else
				throw new FirewallException(222, "Type validation error in PKCS12AttrSet.");
		}
		
		output.setTag(tag);
		
	    // Write AttributeSet. 
	    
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
		
		attributes = new Vector(); 
		
		while (!content.isEnd())
		{
		    Pkcs12Attribute value = new Pkcs12Attribute();
		    
		    // Every attribute read here is marked untagged before it decodes itself.
		    value.setTagged(false);
		    
			value.decode(content);
		    
			attributes.add(value);
		}
		
		content.closeSequence();
	}
}
