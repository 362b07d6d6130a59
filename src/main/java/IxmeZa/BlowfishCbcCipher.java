/*
 * Runs Blowfish on 8-byte blocks for BlockCipherBase: the constructor expands the key into the
 * P-array and four S-boxes once, and processBlock transforms the shared block in place with them.
 */
package IxmeZa;

/**
 * Blowfish cipher class to execute encryption/decryption
 * with configured init values and keys.
 */
class BlowfishCbcCipher
    extends BlockCipherBase
{
    private int[]    pArray = new int[18];
    private int[]    sBox1 = new int[256];
    private int[]    sBox2 = new int[256];
    private int[]    sBox3 = new int[256];
    private int[]    sBox4 = new int[256];

    
    BlowfishCbcCipher(byte[] p_key, byte[] p_iv, int p_direction, int p_paddingMode)
    {
        super(p_iv, 8, 8, p_direction, p_paddingMode);

        BlowfishCore.expandKey(p_key, pArray, sBox1, sBox2, sBox3, sBox4);

        this.keyInitialized = true;
        this.ivInitialized = true;
    }

    @Override
    protected void processBlock()
        throws Exception
    {

        // Direction 3 or 4 encrypts; every other value decrypts, and both paths use the same
        // subkeys.
        if (direction != 4 && direction != 3)
            {
                BlowfishCore.decryptBlock(block, pArray,sBox1,sBox2,sBox3,sBox4);
            }
        else
            {
                BlowfishCore.encryptBlock(block, pArray,sBox1,sBox2,sBox3,sBox4);
            }
    }

}
