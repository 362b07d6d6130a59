/*
 * DER-encodes a SET whose elements must all be AttributeValue, by encoding them into a temporary
 * writer and then wrapping the result with the SET tag before it is appended to the caller's
 * stream.
 */
package IxmeZa;

class SetOfAttributeValues extends AbstractSetType {
    public SetOfAttributeValues() {
        // 49 is 0x31, the DER identifier for a constructed SET.
        this.tag = 49;
    }

    @Override
    public void encode(DerStream derwriter) throws PosException {
        DerWriter derwriter1 = new DerWriter();

        for(int i = 0; i < this.elements.size(); ++i) {
            // A wrong element type throws code 222 before anything reaches the outer stream.
            if (!(this.elements.get(i) instanceof AttributeValue)) {
                throw new PosException(222, "Type validation error in SetOfAttributeValues.");
            }

            ((AttributeValue)this.elements.get(i)).encode(derwriter1);
        }

        // Wrapping happens after every element is written, so the tag and length cover the whole
        // content.
        derwriter1.wrapTag(this.tag);
        derwriter.append(derwriter1.toByteArray());
    }

    @Override
    protected Asn1Value createElement() {
        return new AttributeValue();
    }
}
