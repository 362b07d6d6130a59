/*
 * Block cipher on AeadBlockCipher. The constructor passes the IV, 8, 8, offset and length up,
 * expands the key with BlowfishCore.expandKey into an 18-entry schedule and four 256-entry
 * tables, and marks key and engine ready. processBlock encrypts in modes 3
 * and 4 and decrypts otherwise.
 */
package IxmeZa;

class CipherBlockProcessor extends AeadBlockCipher 
{
    private int[] keySchedule = new int[18];

    // secret key dependent S boxes
    private int[] sBox1 = new int[256];
    private int[] sBox2 = new int[256];
    private int[] sBox3 = new int[256];
    private int[] sBox4 = new int[256];

    CipherBlockProcessor(byte[] key, byte[] iv,
    int mode, int paddingMode)
    {
        super(iv, 8, 8, mode, paddingMode);
        BlowfishCore.expandKey(key, keySchedule, sBox1, sBox2, sBox3, sBox4);
        keyInitialized = true;
        engineInitialized = true;
    }

    @Override
    protected void processBlock() throws Exception
    {
        // modes 4 and 3 run the cipher forward
        if (mode == 4
        || mode == 3)
            BlowfishCore.encryptBlock(block, keySchedule, sBox1, sBox2, sBox3, sBox4);
        else
            BlowfishCore.decryptBlock(block, keySchedule, sBox1, sBox2, sBox3, sBox4);
    }
}
