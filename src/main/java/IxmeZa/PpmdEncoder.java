/*
 * Runs a PPMd compression stream as a state machine on the inherited state field. State 0 writes a
 * two-byte header and allocates the model, state 3 feeds input through the model, and state 1
 * flushes and finishes; state 2 means done. Each call returns the number of output bytes
 * drainOutput copied into the caller's buffer.
 */
package IxmeZa;

class PpmdEncoder extends StreamCompressorBase {
    private boolean headerWritten = false;
    private int memorySize = 64;
    private int order = 16;
    private PpmdModel model;

    public PpmdEncoder(int order, int memorySize) {
        this.order = order;
        this.memorySize = memorySize;

        bitWriter = new BitWriter();
        state = 0;
        byteCount = 0L;

        outBuffer = new byte[65535];
        outStart = 0;
        outEnd = 0;

        reset();
    }

    /**
     * Any exception raised inside, including the allocation failure thrown below, reaches the
     * caller as FirewallException 101. States not handled here, such as 2, return 0.
     */
    @Override
    public int encode(byte[] buffer, int offset, int size) throws FirewallException {
        try {
            switch (state) {
                case 0:
                    //write out 2 - byte header
                    int header = 0xFFFF & ((order - 1) | ((memorySize - 1) << 4));
                    bitWriter.writeBits(header & 0xFF, 8);
                    bitWriter.writeBits((header >>> 8) & 0xFF, 8);

                    model = new PpmdModel(order, memorySize);
                    if (!model.allocate(0L)) {
                        throw new FirewallException(153, "Memory allocation for PPMd failed!");
                    }

                    // No break follows, so the first call also starts encoding.
                    state = 3;
                    // fall through and handle as though case3

                case 3:
                    headerWritten = true;

                    PpmdModel.StreamHandler readHandler = (new PpmdModel()).new StreamHandler(this);
                    int result = model.encode(readHandler, bitWriter);

                    //write out data
                    int bytesWritten = drainOutput(buffer, offset, size);

                    // A result of 1 from the model ends the stream; otherwise state stays 3 for
                    // the next call.
                    if (result == 1) {
                        state = 2;
                    }

                    return bytesWritten;

                // Finishing can happen before any data was encoded, so the header and model are
                // created here if state 0 never ran.
                case 1:
                    if (!headerWritten) {
                        //write out 2 - byte header
                        header = 0xFFFF & ((order - 1) | ((memorySize - 1) << 4));
                        bitWriter.writeBits(header & 0xFF, 8);
                        bitWriter.writeBits((header >>> 8) & 0xFF, 8);
                    }

                    if (model == null) {
                        model = new PpmdModel(order, memorySize);
                        if (!model.allocate(0L)) {
                            throw new FirewallException(153, "Memory allocation for PPMd failed!");
                        }
                    }

                    //flush out any remaining bytes
                    PpmdModel.StreamHandler writeHandler = (new PpmdModel()).new StreamHandler();
                    model.encode(writeHandler, bitWriter);

                    //write out remaining data
                    bytesWritten = drainOutput(buffer, offset, size);
                    state = 2;
                    // Cleared so that a later start writes the header again.
                    headerWritten = false;
                    return bytesWritten;
            }
        } catch (Exception ex) {
            throw new FirewallException(101, "Error encoding data.");
        }

        return 0;
    }
}
