/*
 * Encodes a header node then a body node inside one DER constructed element tagged 48, and decodes
 * such an element field by field in that order.
 */
package IxmeZa;

class DefaultSegmentCodec extends Asn1Sequence {
    Asn1Node header = new Asn1Node();

    Asn1Node body = new Asn1Node();

    public DefaultSegmentCodec() {
        this.tag = 48;
    }

    @Override
    public void encode(DerStream target) throws ProviderException {
        DerStream content = new DerStream();
        this.header.encode(content);
        this.body.encode(content);
        // The tag and length go on after the content exists, because the length depends on both
        // encoded children.
        content.wrap(this.tag);
        target.appendEncoded(content.getBuffer(), content.getOffset(), content.getLength(), content.getMark());
    }

    @Override
    public void decode(DerStream source) throws ProviderException {
        DerStream inner = source.openConstructed();
        checkTag(inner);
        // The read order must match the write order in encode, header first.
        this.header.decode(inner);
        this.body.decode(inner);
        inner.closeConstructed();
    }
}
