/*
 * Represents a two-element DER structure tagged 48, which is a constructed SEQUENCE. encode writes
 * header then body into a scratch stream, wraps them under the tag, and copies the result out.
 * decodeContent reads the elements back in the same order.
 */
package IxmeZa;

class AggregateRecord extends Asn1Sequence {

    Asn1Node header;
    Asn1Node body;

    public AggregateRecord() {
        super();
        tag = 48;
        header = new Asn1Node();
        body = new Asn1Node();
    }
    @Override
    public void encode(DerStream out) throws QbException {
        DerReader2 temp = new DerReader2();
        header.encode(temp);
        body.encode(temp);
        // Wrapping only after both children are written lets the length prefix cover exactly their
        // combined bytes.
        temp.wrap(tag);
        out.write(temp.toByteArray());
    }
    // Decodes the elements in order and stops at the first one that is absent.
    @Override
    protected int decodeContent(byte[] encoded, int offset) {
        int i = header.decode(encoded, offset);
        if (!header.present) return i;
        i = body.decode(encoded, i);
        if (!body.present) return i;
        return finishDecode(encoded, i);
    }
}
