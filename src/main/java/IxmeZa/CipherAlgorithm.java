package IxmeZa;

public abstract class CipherAlgorithm {

    /**
     * The size of the key in bits currently in use.
     */
    protected int keySize;
    /**
     * The size of the block in bits currently in use.
     */
    protected int blockSize;
    /**
     * The size of the initialization vector (IV) in bits currently in use.
     */
    protected int feedbackSize;
    /**
     * The binary initialization vector (IV) currently in use, or null if not
     * set.
     */
    protected byte[] iv = null;
    /**
     * The binary key currently in use, or null if the key has not yet been set.
     */
    protected byte[] key = null;

    /**
     * The valid block sizes for this algorithm.
     */
    protected KeySizeRange[] blockSizeRanges;

    /**
     * The valid key sizes for this algorithm.
     */
    protected KeySizeRange[] keySizeRanges;
    
    protected int extraRounds;
    
    protected int tagSize;
    /**
     * Gets the key size.
     * @return The size of the key currently in use.
     */
    public int getKeySize()
    {
        return keySize;
    }

    /**
     * Sets the desired key size.
     * @param size The size of the key.
     */
    public void setKeySize(int size) throws CryptoException {
        if (!isValidKeySize(size)) {
            throw new CryptoException("Key size is not valid for this algorithm.");
        }
        this.keySize = size;
    }

    /**
     * Gets the block size.
     * @return The size of the block currently in use.
     */
    public int getBlockSize() {
        return blockSize;
    }

    /**
     * Sets the desired block size.
     * @param size the size of the block.
     * @throws CryptoException
     */
    public void setBlockSize(int size) throws CryptoException {
        if (!isValidBlockSize(size)) {
            throw new CryptoException("Block size is not valid for this algorithm.");
        }
        this.blockSize = size;
    }

    /**
     * Sets the size of the initialization vector (IV).
     * @param feedbackSize The size of the IV.
     */
    public void setFeedbackSize(int feedbackSize) {
        this.feedbackSize = feedbackSize;
    }

    /**
     * Sets the initialization vector (IV).
     * @param bytes The binary form of the IV.
     */
    public void setIv(byte[] bytes) {
        setFeedbackSize(bytes.length * 8);
        this.iv = bytes.clone();
    }

    /**
     * Sets the key value.
     * @param bytes The binary form of the key.
     * @throws CryptoException
     */
    public void setKey(byte[] bytes) throws CryptoException {
        setKeySize(bytes.length * 8);
        this.key = bytes.clone();
    }
    
    public void setExtraRounds(int extraRounds) {
    	this.extraRounds = extraRounds;
    }
    
    public void setTagSize(int tagSize) {
    	this.tagSize = tagSize;
    }
    
    /**
     * Gets the encrypting Encryptor. If the key is null, the method will automatically generate a key using {@link #generateKey()}. If the initialization vector (IV) is null, the method will automatically generate an IV using {@link #generateIv()}.
     * @return The encrypting Encryptor using the current settings.
     * @throws CryptoException
     */
    public AeadEncryptor getEncryptor() throws CryptoException
    {
        if (key == null) {
            generateKey();
        }
        if (iv == null) {
            generateIv();
        }
        return createEncryptor(key, iv);
    }

    /**
     * Generates a new encryption key.
     * @throws CryptoException
     */
    public abstract void generateKey() throws CryptoException;

    /**
     * Generates a new initialization vector (IV).
     * @throws CryptoException
     */
    public abstract void generateIv() throws CryptoException;

    /**
     * Creates a new Encryptor for the given key and IV.
     * @param key
     * @param bigIv
     * @return 
     * @throws CryptoException
     */
    public abstract AeadEncryptor createEncryptor(byte[] key, byte[] bigIv) throws CryptoException;

    /**
     * Creates a new Decryptor for the given key and IV.
     * @param key
     * @param bigIv
     * @return 
     * @throws CryptoException
     */
    public abstract AeadEncryptor createDecryptor(byte[] key, byte[] bigIv) throws CryptoException;

    /**
     * Gets the decrypting Encryptor for the current key and initialization vector (IV).
     * @return The decrypting Encryptor using the current settings.
     * @throws CryptoException
     */
    public AeadEncryptor getDecryptor() throws CryptoException
    {       
        return createDecryptor(key, iv);
    }

    public boolean isValidKeySize(int proposedSize) {
        for (int i = 0; i < keySizeRanges.length; i++) {
            KeySizeRange s = keySizeRanges[i];
            int j = s.getMin();
            while (true) {
                if (j == proposedSize) {
                    return true;
                }
                if (j == s.getMax()) {
                    break;
                }
                j += s.getStep();
            }
        }
        return false;
    }

    private boolean isValidBlockSize(int proposedSize) {
        for (int i = 0; i < blockSizeRanges.length; i++) {
            KeySizeRange s = blockSizeRanges[i];
            int j = s.getMin();
            while (j <= s.getMax()) {
                if (j == proposedSize) {
                    return true;
                }
                if (s.getStep() == 0) {
                    break;
                }
                j += s.getStep();
            }
        }
        return false;
    }
}
