/*
 * CBC block engine with padding turned on that runs over 8-byte blocks using the BlowfishCore key
 * schedule and block function.
 */
package IxmeZa;

class DesCbcCipher extends CipherEngineBase {
    /**
     * Eighteen round keys and four 256-entry tables, filled by BlowfishCore.setKey in the
     * constructor and passed with each block to processBlock.
     */
    private int[] roundKeys = new int[18];
    private int[] sbox1 = new int[256];
    private int[] sbox2 = new int[256];
    private int[] sbox3 = new int[256];
    private int[] sbox4 = new int[256];

    DesCbcCipher(byte[] key, byte[] initVector, int first, int last) {
        super(initVector, 8, 8, first, last);
        BlowfishCore.setKey(key, this.roundKeys, this.sbox1, this.sbox2, this.sbox3, this.sbox4);
        this.cbcMode = true;
        this.paddingEnabled = true;
    }

    @Override
    protected void transform() throws Exception {
        BlowfishCore.processBlock(this.block, this.roundKeys, this.sbox1, this.sbox2, this.sbox3, this.sbox4);
    }
}
