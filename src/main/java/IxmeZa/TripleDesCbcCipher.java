package IxmeZa;

class TripleDesCbcCipher extends BlockCipherCore {
    private int[] roundKey1 = new int[32];
    private int[] roundKey2 = new int[32];
    private int[] roundKey3 = new int[32];

    TripleDesCbcCipher(byte[] key, byte[] initVector, int first, int last) {
        super(initVector, 8, 8, first, last);
        DesCipherImpl.loadKey(key, 0, this.roundKey1);
        DesCipherImpl.loadKey(key, 8, this.roundKey2);
        if (key.length == 24) {
            this.roundKey3 = new int[32];
            DesCipherImpl.loadKey(key, 16, this.roundKey3);
        } else {
            this.roundKey3 = this.roundKey1;
        }
        this.cbcMode = true;
        this.paddingEnabled = true;
    }

    @Override
    protected void transform() throws Exception {
        TripleDesCipherImpl.transformBlock(this.buffer, this.roundKey1, this.roundKey2, this.roundKey3);
    }
}
