/*
 * ASN.1 node with tag 48 whose encoding is the encoder child followed, when active, by the flusher
 * child, all wrapped under this node's tag. processBlock reads the encoder first and goes no
 * further until the encoder reports done. After that, checkEnd runs once, guarded by finished, and
 * may clear the flusher's final flag. The flusher is then read if it is active and is reset once
 * complete, and finish completes the node.
 */
package IxmeZa;

class ExtendedCompressor extends Asn1Node {
    FilterBase encoder = new FilterBase();
    public Asn1Node flusher = new Asn1Node();
    private boolean finished = false;

    public ExtendedCompressor() {
        // 48 is the DER tag of a constructed SEQUENCE.
        this.tag = 48;
        this.flusher.setEnabled(false);
        this.flusher.setFinal(true);
    }

    /**
     * Both children are written into a separate stream first, so the tag is written only after
     * their total length is known.
     */
    @Override
    public void encode(DerOutputStream output) throws ValidationException {
        DerOutputStream encoderOutput = new DerOutputStream();
        this.encoder.encode(encoderOutput);
        if (this.flusher.isActive()) {
            this.flusher.encode(encoderOutput);
        }
        encoderOutput.writeTag(this.tag);
        output.writeBytes(encoderOutput.toBytes());
    }

    @Override
    protected int processBlock(byte[] buffer, int position) {
        int pos = this.encoder.filterBlock(buffer, position);
        // In strict mode checkEnd peeks at pos and pos + 1, so it returns early until both bytes
        // are inside the buffer.
        if (!this.encoder.done || (this.strict && pos + 1 >= buffer.length)) {
            return pos;
        }
        if (!this.finished) {
            checkEnd(this.encoder.inCount + this.encoder.outCount, buffer, pos);
        }
        if (this.flusher.isActive()) {
            pos = this.flusher.process(buffer, pos);
            if (!this.flusher.complete) {
                return pos;
            }
            this.flusher.reset();
        }
        return finish(buffer, pos);
    }

    /**
     * In strict mode two zero bytes at the position clear the flusher's final flag; otherwise the
     * encoder's in plus out count reaching threshold does. For example, with threshold 100 and
     * counts 60 and 40, the flag is cleared.
     */
    protected void checkEnd(int blockSize, byte[] buffer, int position) {
        if (this.strict) {
            if (peek(buffer, position) == 0 && peek(buffer, position + 1) == 0) {
                this.flusher.setFinal(false);
            }
        } else if (blockSize >= this.threshold) {
            this.flusher.setFinal(false);
        }
        this.finished = true;
    }
}
