/*
 * Block mode with 8-byte blocks and a four-word key expanded by XteaUtils; transform always runs
 * encryptBlock on the register with the round count given to the constructor, which replaces the
 * default of 32.
 */
package IxmeZa;

class TeaCipherMode
    extends CipherEngineBase
{
    private int[] keyWords = new int[4];
    private int rounds = 32;

    TeaCipherMode(byte[] key, byte[] iv, int inMode, int padMode, int inRounds)
    {
        super(iv, 8, 8, inMode, padMode);

        XteaUtils.expandKey(key, keyWords);

        rounds = inRounds;
        
        padded = true;
        closed = true;
    }

    @Override
    protected void transform() throws Exception
    {
        XteaUtils.encryptBlock(register, keyWords, rounds);
    }
}
