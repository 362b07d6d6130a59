/*
 * Processes 16-byte blocks with a key schedule derived from the buffer. Modes 3 and 4 run
 * encryptBlock, while other modes run decryptBlock. The constructor fixes the direction once, so
 * the mode must not change afterwards.
 */
package IxmeZa;

/**
 * A block codec with 16-byte blocks.
 */
class TransformBlockCodec extends BlockCodecBase {
    private int[] internalTransformBlock = new int[64];
    private int rounds;

    TransformBlockCodec(byte[] buffer, byte[] iv, int opMode, int padMode) {
        super(iv, 16, 16, opMode, padMode);

        int[] transformBlock = new int[64];

        this.rounds = 10;

        // Swapping expandKey's output arrays keeps in internalTransformBlock the schedule for the
        // direction processBlock will use.
        if (mode == 4 || mode == 3) {
            this.rounds = TransformUtil.expandKey(buffer, this.internalTransformBlock, transformBlock);
        } else {
            this.rounds  = TransformUtil.expandKey(buffer, transformBlock, this.internalTransformBlock);
        }

        // Both key and IV are supplied here, so the codec is marked ready.
        keySet = true;
        ivSet = true;
    }

    @Override
    protected void processBlock() throws Exception {
        if (mode == 4 || mode == 3) {
            TransformUtil.encryptBlock(block, this.internalTransformBlock, this.rounds);
        } else {
            TransformUtil.decryptBlock(block, this.internalTransformBlock, this.rounds);
        }
    }
}
