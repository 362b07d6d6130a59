/*
 * Encodes a collection whose items must all be AttributeValue objects as one tagged DER element;
 * createElement supplies AttributeValue instances for the collection.
 */
package IxmeZa;

class AttributeSetValues extends EncodableCollection {
    public AttributeSetValues() {
        tag = 49;
    }

    /**
     * Items are encoded into a temporary buffer first so the whole run can be wrapped with the tag
     * before it is appended; an item of the wrong type throws QbException 222.
     */
    @Override
    public void encode(DerStream res) throws QbException {
        EncodeBuffer tempRes = new EncodeBuffer();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof AttributeValue == false)
                throw new QbException(222,
                        "Type validation error in SetOfAttributeValues.");

            ((AttributeValue) items.get(i)).encode(tempRes);
        }

        tempRes.wrapWithTag(tag);
        res.append(tempRes.toByteArray());
    }

    @Override
    protected EncodableValue createElement() {
        return new AttributeValue();
    }
}
