package IxmeZa;

public abstract class AbstractCipherConfig {
    
    protected SizeRange[] keySizes;
    protected SizeRange[] ivSizes;
    protected int iterations;
    protected int tagSize;
    
    protected int blockSize;
    protected int keySize;
    protected int ivSize;
    
    /** Initialization vector */
    protected byte[] iv = null;
    /** Key */
    protected byte[] key = null;
    
    
    // ========================================================================
    // Public Methods
    // ========================================================================
    
    /** Returns true if the specified key size is valid. */
    public boolean isValidKeySize(int keySize) {
        for (int i=0; i<keySizes.length; i++) {
            SizeRange range = keySizes[i];
            // Walk from the minimum to the maximum in steps
            int j = range.getMinimum();
            while (true) {
                if (j == keySize) return true;
                if (j == range.getMaximum()) break;
                j += range.getStep();
            }
        }
        return false;
    }
    
    /** Sets the key size in bits. */
    public void setKeySize(int keySize) throws ClientException {
        if (!isValidKeySize(keySize)) {
            throw new ClientException("Key size is not valid for " +
            "this algorithm.");
        }
        this.keySize = keySize;
    }
    
    /** Sets the size of the initialization vector in bits. */
    public void setIvSize(int ivSize) {
        this.ivSize = ivSize;
    }
    
    /** Set initialization vector (auto sets size from byte[]). */
    public void setIv(byte[] iv) {
        setIvSize(iv.length*8);
        // Clone the iv array (so users can't change the value)
        this.iv = iv.clone();
    }
    
    /** Set cipher key (auto sets size from byte[]). */
    public void setKey(byte[] key) throws ClientException {
        setKeySize(key.length*8);
        // Clone the key array (so users can't change the value)
        this.key = key.clone();        
    }
    
    /** Sets the iteration count. */
    public void setIterations(int iterations) {
        this.iterations = iterations;
    }
    
    /** Sets the tag size. */
    public void setTagSize(int tagSize) {
        this.tagSize = tagSize;
    }
    
    /** Cipher mode of the transforms: 1 CBC, 2 ECB, 3 OFB, 4 CFB, 5 CTS. */
    protected int cipherMode = 1;
    /** Padding of the transforms: 1 none, 2 PKCS7, 3 zeros, 4 ANSI X.923, 5 ISO 10126. */
    protected int paddingMode = 1;
    
    /** Sets the cipher mode. */
    public void setMode(int mode) {
        this.cipherMode = mode;
    }
    
    /** Sets the padding. */
    public void setPadding(int padding) {
        this.paddingMode = padding;
    }
    
    /** Creates an appropriate BlockCipher encryptor. */
    public BlockCipher createEncryptor() throws ClientException {
        if (key == null) generateKey();
        if (iv == null) generateIv();
        return newEncryptor(key, iv);
    }
    
    /** Creates an appropriate BlockCipher decryptor. */
    public BlockCipher createDecryptor() throws ClientException {
        return newDecryptor(key, iv);
    }
    
    
    // ========================================================================
    // Abstract Methods
    // ========================================================================
    
    /** Generates a key; called when no key was set. */    
    public abstract void generateKey() throws ClientException;
    
    /** Generates an iv; called when no iv was set. */    
    public abstract void generateIv() throws ClientException;
    
    
    /** Creates an encryptor */
    public abstract BlockCipher newEncryptor(byte[] key, byte[] iv) throws ClientException;
    
    /** Creates a decryptor */    
    public abstract BlockCipher newDecryptor(byte[] key, byte[] iv) throws ClientException;
}
