package IxmeZa;

class BlockCipherWrapper extends AeadBaseEncryptor {

    /**
     * The keyschedule
     */
    private int[] keySchedule = new int[64];

    /**
     * The number of rounds to use when processing blocks. It is
     * returned by the key expansion in the constructor.
     */
    private int rounds = 10;

    /**
     * Create a new BlockCipherWrapper that expands the given key and
     * passes the IV to the base encryptor.
     */
    BlockCipherWrapper(byte[] key, byte[] iv, int mode, int paddingMode) {
        super(iv, 16, 16, mode, paddingMode);
        this.rounds = AesKeySchedule.expandKey(key, keySchedule, new int[64]);
        keySet = true;
        ivSet = true;
    }
    @Override
    protected void processBlock() throws Exception {
        AesKeySchedule.encryptBlock(block, keySchedule, rounds);
    }
}
