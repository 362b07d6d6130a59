/*
 * Block mode with 8-byte blocks whose key is expanded into a 32-word schedule once in the
 * constructor; processBlock encrypts the register when mode is 3 or 4 and decrypts it for any
 * other mode.
 */
package IxmeZa;

class CipherBlockMode
    extends BlockCipherModeBase
{
    private int[] keySchedule = new int[32];

    CipherBlockMode(byte[] key, byte[] iv, int inMode, int padMode)
    {
        super(iv, 8, 8, inMode, padMode);

        BlockKeyUtils.expandKey(key, 0, keySchedule);

        padded = true;
        closed = true;
    }

    @Override
    protected void processBlock() throws Exception
    {
        if(mode == 4
            || mode == 3)
        {
            BlockKeyUtils.encryptBlock(register, keySchedule);
        }
        else
        {
            BlockKeyUtils.decryptBlock(register, keySchedule);
        }
    }
}
