package IxmeZa;

/**
 * Symmetric cipher spec with 128 bit blocks and IVs and keys of 128 to
 * 256 bits, extending {@link SymmetricCipherSpecBase}.
 */
public class SymmetricCipherSpec extends SymmetricCipherSpecBase {

    /**
     * Default constructor. This construct initializes the cipher
     * spec to standard limits and parameters.
     */
    public SymmetricCipherSpec() {
        keyLimits = new KeySizeLimits[1];
        keyLimits[0] = new KeySizeLimits(128, 256, 8);
        ivLimits = new KeySizeLimits[1];
        ivLimits[0] = new KeySizeLimits(128, 128, 0);
        blockSizeBits = 128;
        ivSizeBits = 128;
        keySizeBits = 256;
        modeParam1 = 1;
        modeParam2 = 1;
    }

    /**
     * Creates a cipher in encryption mode.
     *
     * @param key Key to initialize cipher.
     * @param iv Initialization state for feedback modes.
     * @return An initializes block cipher object.
     */
    @Override
    public BlockCipher createEncryptor(byte[] key, byte[] iv)
            throws ClientException {
        return new BlockEncryptor(key, iv, modeParam1, modeParam2);
    }

    /**
     * Creates a cipher in decryption mode.
     *
     * @param key Key to initialize cipher.
     * @param iv Initialization state for feedback modes.
     * @return An initializes block cipher object.
     */
    @Override
    public BlockCipher createDecryptor(byte[] key, byte[] iv)
            throws ClientException {
        return new CipherStream(key, iv, modeParam1, modeParam2);
    }

    /**
     * Randomly generates a new key.
     */
    @Override
    public void generateKey()
            throws ClientException {
        setKeyBytes(RandomUtil.getBytes(keySizeBits / 8));
    }

    /**
     * Randomly generates a new IV.
     */
    @Override
    public void generateIv()
            throws ClientException {
        setIvBytes(RandomUtil.getBytes(ivSizeBits / 8));
    }

    /**
     * Sets the key bytes in the cipher spec.
     * @param keyBytes New value bytes to set.
     * @exception ClientException Occurs if keyBytes is not
     *      a valid key or iv size.
     */
    @Override
    public void setKeyBytes(byte[] keyBytes)
            throws ClientException {
        super.setKeyBytes(keyBytes);
    }
}
