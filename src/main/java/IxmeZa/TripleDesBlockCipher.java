/*
 * Expands consecutive 8-byte slices of the key into three 32-word schedules and runs each block
 * through all three at once. A key shorter than 24 bytes reuses the first schedule as the third.
 * The inherited cipher mode decides whether a block is encrypted or decrypted.
 */
package IxmeZa;

class TripleDesBlockCipher extends SymmetricTransform {

    private int[] keyWords1;

    private int[] keyWords2;
    private int[] keyWords3;

    TripleDesBlockCipher(
            byte[] key,
            byte[] iv,
            int mode,
            int padding) {
        super(iv, 8, 8, mode, padding);
        this.keyWords1 = new int[32];
        this.keyWords2 = new int[32];
        this.keyWords3 = new int[32];
        DesKeyExpander.expand(key, 0, this.keyWords1);
        DesKeyExpander.expand(key, 8, this.keyWords2);
        // A 16-byte key has no third slice; any length other than 24 takes the reuse path.
        if (key.length == 24) {
            this.keyWords3 = new int[32];
            DesKeyExpander.expand(key, 16, this.keyWords3);
        } else {
            this.keyWords3 = this.keyWords1;
        }
        // Both flags are set after the schedules exist, and the schedules are never changed after
        // construction.
        canTransformMultipleBlocks = true;
        canReuseTransform = true;
    }

    // Modes 3 and 4 always run the cipher forward, whatever the direction.
    @Override
    protected void cryptBlock() throws Exception {
        if (cipherMode == 4 || cipherMode == 3) {
            BlockCipher4.encryptBlock(workBlock, this.keyWords1, this.keyWords2, this.keyWords3);
        } else {
            BlockCipher4.decryptBlock(workBlock, this.keyWords1, this.keyWords2, this.keyWords3);
        }
    }
}
