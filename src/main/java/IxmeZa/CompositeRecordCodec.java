/*
 * Encodes and decodes a constructed record made of three parts in fixed order, head, middle and
 * tail, under the outer tag set in the constructor.
 */
package IxmeZa;

/**
 * Handles encoding and decoding for records whose content contains
 * simple components
 */
class CompositeRecordCodec extends DerConstructed {
    Asn1Node firstPart = new Asn1Node();
    Asn1Node secondPart = new Asn1Node();
    Asn1Node thirdPart = new Asn1Node();

    public CompositeRecordCodec() {
        this.tag = 48;
    }

    @Override
    public void encode(DerStream writer) throws AuthenticationException {
        // Parts go into a scratch writer first, so the wrap with this.tag can cover their combined
        // length before the bytes reach the caller's writer.
        DerWriter2 temp = new DerWriter2();
        this.firstPart.encode(temp);
        this.secondPart.encode(temp);
        this.thirdPart.encode(temp);

        temp.wrap(this.tag);
        writer.write(temp.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] data, int offset) {
        // Each part starts where the previous one ended; the first part that fails stops decoding,
        // and its offset is returned without calling decodeRemainder.
        offset = this.firstPart.decode(data, offset);
        if (!this.firstPart.decoded) {
            return offset;
        }
        offset = this.secondPart.decode(data, offset);
        if (!this.secondPart.decoded) {
            return offset;
        }
        offset = this.thirdPart.decode(data, offset);
        if (!this.thirdPart.decoded) {
            return offset;
        }

        return decodeRemainder(data, offset);
    }
}
