/*
 * Encodes two child nodes, in order, as one DER sequence, and decodes them back in that same
 * order.
 */
package IxmeZa;

class TwoPartSerializer extends Asn1Sequence {
    Asn1Node first = new Asn1Node();
    Asn1Node second = new Asn1Node();

    public TwoPartSerializer() {
        // 48 is 0x30, the DER tag for a constructed SEQUENCE.
        tag = 48;
    }

    @Override
    public void encode(DerStream dos) throws ProviderException {
        // The children are encoded into a separate stream first, so their total length is known
        // before the tag is written.
        DerStream out = new DerStream();
        first.encode(out);
        second.encode(out);

        out.setTag(tag);            
        dos.writeEncoded(out.getTag(), out.getBuffer(), out.getOffset(), out.getLength());
    }

    @Override
    public void decode(DerStream derIn) throws ProviderException {
        DerStream decIn = derIn.openSequence();

        readTag(decIn);
        first.decode(decIn);
        second.decode(decIn);

        decIn.closeSequence();
    }
}
