package IxmeZa;

/**
 * A composite block. This type of block is composed of other building blocks.
 */
class CompositeBlock extends Asn1Node {
    ContentField headerBlock = new ContentField(160); // header block
    DefaultBlock bodyBlock = new DefaultBlock(); // main block
    AlgorithmIdentifier detailBlock = new AlgorithmIdentifier(); // detail block
    InfoBlock infoBlock = new InfoBlock(); // information block
    ExtraBlock extraBlock = new ExtraBlock(); // extra block
    InfoBlock noteBlock = new InfoBlock(); // note block
    MetaBlock metaBlock = new MetaBlock(); // meta block
    OptionalBlock optionalBlock161 = new OptionalBlock(); // optional block
    OptionalBlock optionalBlock162 = new OptionalBlock(); // optional block
    OptionalBlock optionalBlock163 = new OptionalBlock(); // optional block

    private boolean block161Checked = false;

    private boolean block162Checked = false;

    private boolean block163Checked = false;

    public CompositeBlock() {
        super.tag = 48; // constructed SEQUENCE
        optionalBlock161.setTag(161);

        optionalBlock162.setTag(162);
        optionalBlock163.setTag(163);
        optionalBlock161.setPresent(false);
        optionalBlock162.setPresent(false);
        optionalBlock163.setPresent(false);
        headerBlock.innerStream = new HeaderContent();
    }

    @Override
    public void encode(DerStream os) throws ValidationException {
        DerOutputStream body = new DerOutputStream(); // collects the encoded child blocks
        if (this.headerBlock.present) {
            this.headerBlock.encode(body);
        }
        this.bodyBlock.encode(body); //write body block
        this.detailBlock.encode(body); // write detail block
        this.infoBlock.encode(body); // write information block
        this.extraBlock.encode(body); // write extra block
        this.noteBlock.encode(body); // write note block
        this.metaBlock.encode(body); // write meta block

        body.writeTag(super.tag);
        if (optionalBlock161.isPresent()) {
            optionalBlock161.setTag(161);
            optionalBlock161.encode(body); // save optional block
        }
        if (optionalBlock162.isPresent()) {
            optionalBlock162.setTag(162);
            optionalBlock162.encode(body); // save optional block
        }
        if (optionalBlock163.isPresent()) {
            optionalBlock163.setTag(163);
            optionalBlock163.encode(body); // save optional block
        }

        os.write(body.toByteArray());

    }

    /**
     * Parses Asn.1 object into building blocks
     *
     * @param buffer Source buffer
     * @param pos    Offset where parsing starts
     * @return Offset where parsing ends
     */
    @Override
    protected int decodeContent(byte[] buffer, int pos) {
        if (pos >= buffer.length) {
            return pos;
        }
        if (peekTag(buffer, pos) == 160) {
            pos = headerBlock.decode(buffer, pos);
        } else {
            headerBlock.setPresent(false);

        }

        int bodyOffset = bodyBlock.decode(buffer, pos); // read body block
        if (!bodyBlock.decoded) {
            return bodyOffset;
        }
        int detailOffset = detailBlock.decode(buffer, bodyOffset); // read detail block
        if (!detailBlock.decoded) {
            return detailOffset;
        }
        int infoOffset = infoBlock.decode(buffer, detailOffset); // read information block
        if (!infoBlock.decoded) {
            return infoOffset;
        }
        int extraOffset = extraBlock.decode(buffer, infoOffset); // read extra block
        if (!extraBlock.decoded) {
            return extraOffset;
        }
        int noteOffset = noteBlock.decode(buffer, extraOffset); // read note block
        if (!noteBlock.decoded) {
            return noteOffset;
        }

        pos = metaBlock.decode(buffer, noteOffset); // read meta block
        if (!metaBlock.decoded) {
            return pos;
        }

        if (!block161Checked) { //check optional block 161
            if (pos >= buffer.length) {
                return pos;
            }
            checkBlock161(buffer, pos);
        }
        if (optionalBlock161.isPresent()) {
            pos = optionalBlock161.decode(buffer, pos); // read optional block
        }
        if (!block162Checked) { //check optional block 162
            if (pos >= buffer.length) {
                return pos;
            }
            checkBlock162(buffer, pos);
        }
        if (optionalBlock162.isPresent()) {
            pos = optionalBlock162.decode(buffer, pos); // read optional block
        }
        if (!block163Checked) { //check optional block 163
            if (pos >= buffer.length) {
                return pos;
            }
            checkBlock163(buffer, pos);
        }
        if (optionalBlock163.isPresent()) {
            pos = optionalBlock163.decode(buffer, pos); // read optional block
        }
        pos = finishDecode(buffer, pos);
        return pos;

    }

    private void checkBlock161(byte[] buffer, int pos) {
        if (peekTag(buffer, pos) == 161) { // optional block id detected
            optionalBlock161.setPresent(true);
        }
        block161Checked = true;
    }

    private void checkBlock162(byte[] buffer, int pos) {
        if (peekTag(buffer, pos) == 162) { // optional block id detected
            optionalBlock162.setPresent(true);
        }
        block162Checked = true;
    }

    private void checkBlock163(byte[] buffer, int pos) {
        if (peekTag(buffer, pos) == 163) { // optional block id detected
            optionalBlock163.setPresent(true);
        }
        block163Checked = true;
    }
}
