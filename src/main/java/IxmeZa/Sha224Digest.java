/*
 * Computes SHA-224 by reusing the SHA-256 machinery with a 224-bit hash size and different
 * starting state; reset restores the base state and then overwrites all eight state words.
 */
package IxmeZa;

/**
 * This class implements the SHA-224 hash algorithm.
 */
public class Sha224Digest
    extends Sha256Digest
{
    public Sha224Digest()
    {
        this.hashSize=224;


        // and initialize the new hash
        try
            {
                this.reset();
            }
        catch (Exception ex)
            {

            }
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // A fresh digest is built and copyTo carries the current running state into it.
        Sha224Digest dup = new Sha224Digest();
        copyTo(dup);
        return dup;
    }

    @Override
    public void reset()
        throws KeyGenerationException
    {
        super.reset();

        // Initial hash values for SHA-224.
        this.hashState[0]=0xc1059ed8;
        this.hashState[1]=0x367cd507;
        this.hashState[2]=0x3070dd17;
        this.hashState[3]=0xf70e5939;
        this.hashState[4]=0xffc00b31;
        this.hashState[5]=0x68581511;
        this.hashState[6]=0x64f98fa7;
        this.hashState[7]=0xbefa4fa4;
    }

}
