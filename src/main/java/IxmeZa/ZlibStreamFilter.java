/*
 * Encodes and decodes a DER SEQUENCE (tag 48) of headerStage, dataStage and an optional
 * checksumStage. encode writes the parts that are present into a DerWriter and wraps them with the
 * tag. decodeContent decodes the parts in order and returns the position reached whenever a part
 * is not yet decoded. It decides once, from the next tag, whether the optional part follows.
 */
package IxmeZa;

/**
 * Sequence of two required values followed by an optional value.
 */
class ZlibStreamFilter extends Asn1Value {

    Asn1Node headerStage = new Asn1Node();
    Asn1StringBase dataStage = new Asn1StringBase();
    Asn1Node checksumStage = new Asn1Node();
    private boolean headerDone = false;

    public ZlibStreamFilter() {
        tag = 48;
    }

    @Override
    public void encode(DerStream writer) throws PosException {
        DerWriter dw = new DerWriter();
        headerStage.encode(dw);
        dataStage.encode(dw);
        if (checksumStage.isPresent()) checksumStage.encode(dw);
        dw.wrap(tag);
        writer.write(dw.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] buffer, int pos) {
        pos = headerStage.decode(buffer, pos);
        if (!headerStage.decoded) return pos;
        pos = dataStage.decode(buffer, pos);
        if (!dataStage.decoded) return pos;
        if (!headerDone) {
            // At the end of the buffer the optional part is not checked yet; headerDone stays
            // false so a later call can decide.
            if (pos >= buffer.length) return pos;
            readBlockType(buffer, pos);
        }
        if (checksumStage.isPresent()) pos = checksumStage.decode(buffer, pos);
        return finishDecode(buffer, pos);
    }

    // The optional value is expected when the next tag read is 2
    private void readBlockType(byte[] buffer, int pos) {
        checksumStage.setPresent(readTag(buffer, pos) == 2);
        headerDone = true;
    }

}
