/*
 * Encodes two DER elements as one constructed element under tag 48 (an ASN.1 SEQUENCE), and
 * decodes them in the same order, first then second.
 */
package IxmeZa;

//////////////////////////////////////////////
///// The PairedCodec Class
//////////////////////////////////////////////

/** An ASN.1 codec that consists of two other codecs. */
class PairedCodec extends TlvElement {
    DerElement firstCodec = new DerElement();
    DerElement secondCodec = new DerElement();

    public PairedCodec() {
        tag = 48;
    }

    @Override
    public void encode(DerStream dw) throws AuthenticationException {
        DerWriter2 outer = new DerWriter2();

        firstCodec.writeTo(outer);
        secondCodec.writeTo(outer);

        // Both elements are written before wrapping, so the outer length covers both.
        outer.wrapWithTag(tag);

        dw.write(outer.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] buf, int start) {
        int pos = firstCodec.decode(buf, start);

        // If an element fails to decode, the position reached so far is returned and nothing after
        // it is read.
        if (!firstCodec.decoded)
            return pos;

        pos = secondCodec.decode(buf, pos);

        if (!secondCodec.decoded)
            return pos;

        return decodeTail(buf, pos);
    }
}
