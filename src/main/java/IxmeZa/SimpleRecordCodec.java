/*
 * Encodes and decodes a constructed record of a header part followed by a body part, under the
 * outer tag set in the constructor.
 */
package IxmeZa;

/**
 * Handles encoding and decoding for records whose content is
 * made of a header and a body component.
 */
class SimpleRecordCodec extends DerConstructed {
    Asn1Node headerPart = new Asn1Node();

    Asn1Node bodyPart = new Asn1Node();

    public SimpleRecordCodec() {
        this.tag = 48;
    }

    @Override
    public void encode(DerStream writer) throws AuthenticationException {
        DerWriter2 temp = new DerWriter2();
        this.headerPart.encode(temp);
        this.bodyPart.encode(temp);

        temp.wrap(this.tag);
        writer.write(temp.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] data, int offset) {
        // The body is decoded only after the header succeeds; on any failure the offset reached so
        // far is returned and decodeRemainder is skipped.
        offset = this.headerPart.decode(data, offset);
        if (!this.headerPart.decoded) {
            return offset;
        }
        offset = this.bodyPart.decode(data, offset);
        if (!this.bodyPart.decoded) {
            return offset;
        }

        return decodeRemainder(data, offset);
    }
}
