/*
 * CBC engine with padding over 8-byte blocks that expands DES key schedules from the key at byte
 * offsets 0 and 8, and at 16 for a 24-byte key. transform passes the block with all three
 * schedules to BlockCipher2.encryptBlock.
 */
package IxmeZa;

class TripleDesCbcCipher extends CipherEngineBase {
    private int[] roundKey1 = new int[32];
    private int[] roundKey2 = new int[32];
    private int[] roundKey3 = new int[32];

    TripleDesCbcCipher(byte[] key, byte[] initVector, int first, int last) {
        super(initVector, 8, 8, first, last);
        DesKeySchedule.expandKey(key, 0, this.roundKey1);
        DesKeySchedule.expandKey(key, 8, this.roundKey2);
        // For any other key length, such as 16 bytes, the first schedule doubles as the third,
        // giving a K1-K2-K1 arrangement.
        if (key.length == 24) {
            this.roundKey3 = new int[32];
            DesKeySchedule.expandKey(key, 16, this.roundKey3);
        } else {
            this.roundKey3 = this.roundKey1;
        }
        this.cbcMode = true;
        this.paddingEnabled = true;
    }

    @Override
    protected void transform() throws Exception {
        BlockCipher2.encryptBlock(this.block, this.roundKey1, this.roundKey2, this.roundKey3);
    }
}
