/*
 * Builds block cipher settings with a 128-bit key, a 64-bit IV and a 64-bit block, and passes them
 * to the stream objects it creates. The init methods fill the key or the IV with random bytes. The
 * create methods pass the current mode, padding, iteration count and flags, so set these first or
 * a stream gets the old values.
 */
package IxmeZa;

public class CipherSettings extends BaseAeadCipher
{
    private int iterationCount = 0;
    private int flags = 0;


    public CipherSettings() 
	{
        keySizeRanges = new KeySizeRange[] { new KeySizeRange(128, 128, 0) };
        ivSpecs = new KeySizeRange[] { new KeySizeRange(64, 64, 0) };
        iterationCount = 64;
        blockSize = 64;
        ivSize = 64;
        keySize = 128;
        mode = 1;
        padding = 1;
    }


    @Override
    public void initEncryptionKey() throws InvalidParameterException 
	{
        // keySize is in bits, so the default 128 gives 16 random bytes.
        byte[] key = RandomUtil.getBytes(keySize / 8);
        this.setKey(key);
    }


    @Override
    public void initDecryptionKey() throws InvalidParameterException 
	{
        // This sets the IV, not the key; ivSize 64 gives 8 random bytes.
        byte[] iv = RandomUtil.getBytes(ivSize / 8);
        this.setIv(iv);
    }


    public void setIterationCount(int iterationCount) 
	{
        this.iterationCount = iterationCount;
    }


    public void setFlags(int flags) 
	{
        this.flags = flags;
    }


    @Override
    public AeadEncryptor createEncryptor(byte[] key, byte[] iv) throws InvalidParameterException 
	{
        return new CipherInputStream(key, iv, this.mode, this.padding, this.iterationCount, this.flags);
    }


    @Override
    public AeadEncryptor createDecryptor(byte[] key, byte[] iv) throws InvalidParameterException 
	{
        return new XteaCipherStream(key, iv, this.mode, this.padding, this.iterationCount, this.flags);
    }
}
