/*
 * Runs AES on 16-byte blocks for BlockCipherBase: the constructor expands the key once and
 * processBlock transforms the shared block in place. Direction 3 or 4 means encryption; any other
 * value decrypts.
 */
package IxmeZa;

/**
 * Aes cipher class to execute encryption/decryption
 * with configured init values and keys.
 */
class AesCbcCipher
        extends BlockCipherBase
{

    private int[]   roundKeys = new int[64];
    private int		rounds = 10;

    AesCbcCipher(byte[] p_key, byte[] p_iv, int p_direction, int p_paddingMode)
    {
        super(p_iv, 16, 16, p_direction, p_paddingMode);

        if (direction == 4 || direction == 3)
            {
                // The key schedule written into the second argument is the one encryptBlock uses
                // below; expandKey returns the round count.
                rounds = AesCore.expandKey(p_key,  roundKeys, new int[64]);
            }

        else
            {
                rounds = AesCore.expandKey(p_key,  new int[64], roundKeys);
            }

        this.keyInitialized = true;
        this.ivInitialized = true;
    }

    @Override
    protected void processBlock()
        throws Exception
    {
        if (direction != 4 && direction != 3)
            {
                AesCore.decryptBlock(block, roundKeys, rounds);
            }
        else
            {
                AesCore.encryptBlock(block, roundKeys, rounds);
            }

    }
}
