/*
 * Encodes and decodes one tagged element. The element holds an optional header (tag 160), six
 * required blocks in a fixed order, and three optional trailing blocks tagged 161, 162 and 163.
 * encode writes the parts that are present into a temporary writer, wraps them under tag 48 and
 * passes the bytes to the caller's stream. decodeContent reads the same sequence and stops early
 * when a required block fails or the input runs out. The three Read flags make each optional-block
 * presence test run once per instance.
 */
package IxmeZa;

class CreditMemoSegmentCodec extends TlvElement
{
    /**
     * 160 is the same tag that decodeContent peeks for to decide whether a header is present.
     */
    LengthPrefixedStream header = new LengthPrefixedStream(160);
    Asn1Node nameBlock = new Asn1Node();
    Asn1Node flagBlock = new Asn1Node();
    EncodingStream dateBlock = new EncodingStream();
    Asn1Node amountBlock = new Asn1Node();
    EncodingStream noteBlock = new EncodingStream();
    Asn1Node lineBlock = new Asn1Node();
    OptionalBlock block161 = new OptionalBlock();
    OptionalBlock block162 = new OptionalBlock();
    OptionalBlock block163 = new OptionalBlock();
    private boolean block161Read = false;
    private boolean block162Read = false;
    private boolean block163Read = false;

    public CreditMemoSegmentCodec() {
        tag = 48;
        block161.setTag(161);
        block162.setTag(162);
        block163.setTag(163);
        block161.setPresent(false);
        block162.setPresent(false);
        block163.setPresent(false);
        header.innerStream = new Asn1Node();
    }

    @Override
    public void encode(DerStream writer)
            throws AuthenticationException
    {
        DerWriter2 temp = new DerWriter2();

        if (header.present) {
            header.encode(temp);
        }

        nameBlock.encode(temp);
        flagBlock.encode(temp);
        dateBlock.encode(temp);
        amountBlock.encode(temp);
        noteBlock.encode(temp);
        lineBlock.encode(temp);

        // Each tag is reapplied just before writing, so the block is written under 161, 162 or 163
        // whatever tag it held before.
        if (block161.isPresent()) {
            block161.setTag(161);
            block161.encode(temp);
        }

        if (block162.isPresent()) {
            block162.setTag(162);
            block162.encode(temp);
        }

        if (block163.isPresent()) {
            block163.setTag(163);
            block163.encode(temp);
        }

        // Everything collected in temp is wrapped under this element's tag (48, set in the
        // constructor) before the bytes are handed on.
        temp.wrap(tag);

        writer.write(temp.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] data, int pos) {
        // When pos is already at or past the end, nothing is read and pos comes back unchanged.
        if (pos >= data.length) {
            return pos;
        }

        if (peekTag(data, pos) == 160) {
            pos = header.decode(data, pos);
        }
        else
        {
            header.setPresent(false);
        }

        // The required blocks are decoded in order. If one reports that it was not decoded, the
        // position reached so far is returned and the later blocks are not touched.
        pos = nameBlock.decode(data, pos);
        if (!nameBlock.decoded) {
            return pos;
        }

        pos = flagBlock.decode(data, pos);
        if (!flagBlock.decoded) {
            return pos;
        }

        pos = dateBlock.decode(data, pos);
        if (!dateBlock.decoded) {
            return pos;
        }

        pos = amountBlock.decode(data, pos);
        if (!amountBlock.decoded) {
            return pos;
        }

        pos = noteBlock.decode(data, pos);
        if (!noteBlock.decoded) {
            return pos;
        }

        pos = lineBlock.decode(data, pos);
        if (!lineBlock.decoded) {
            return pos;
        }

        // Presence is tested only on the first pass; after that the stored presence is reused.
        // Running out of data before the test ends decoding at that point.
        if (!block161Read) {
            if (pos >= data.length) {
                return pos;
            }
            checkBlock161(data, pos);
        }
        if (block161.isPresent()) {
            pos = block161.decode(data, pos);
        }

        if (!block162Read) {
            if (pos >= data.length) {
                return pos;
            }
            checkBlock162(data, pos);
        }
        if (block162.isPresent()) {
            pos = block162.decode(data, pos);
        }

        if (!block163Read) {
            if (pos >= data.length) {
                return pos;
            }
            checkBlock163(data, pos);
        }
        if (block163.isPresent()) {
            pos = block163.decode(data, pos);
        }

        return finishDecode(data, pos);
    }

    private void checkBlock161(byte[]data, int pos)
    {
        // This only ever sets presence to true, so a block already marked present stays present
        // even when the next tag differs.
        if (peekTag(data, pos) == 161) {
            block161.setPresent(true);
        }
        block161Read = true;
    }

    private void checkBlock162(byte[]data, int pos)
    {
        if (peekTag(data, pos) == 162) {
            block162.setPresent(true);
        }
        block162Read = true;
    }

    private void checkBlock163(byte[]data, int pos)
    {
        if (peekTag(data, pos) == 163) {
            block163.setPresent(true);
        }
        block163Read = true;
    }
}
