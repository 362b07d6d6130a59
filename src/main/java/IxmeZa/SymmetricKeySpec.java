package IxmeZa;

/**
 * Symmetric cipher spec with 128 bit blocks and IVs and keys of 128 to
 * 256 bits, extending {@link BlockCipherSpecBase}.
 */
public class SymmetricKeySpec extends BlockCipherSpecBase {

    /**
     * Default constructor. This construct initializes the cipher
     * spec to standard limits and parameters.
     */
    public SymmetricKeySpec() {
        keyLimits = new KeyGenParams[1];
        keyLimits[0] = new KeyGenParams(128, 256, 64);
        ivLimits = new KeyGenParams[1];
        ivLimits[0] = new KeyGenParams(128, 128, 0);
        blockBits = 128;
        ivBits = 128;
        keyBits = 256;
        modeParam1 = 1;
        modeParam2 = 1;
    }

    /**
     * Randomly generates a new key.
     */
    @Override
    public void generateKey()
            throws CipherSpecException {
        setKeyBytes(RandomUtil.getBytes(keyBits / 8));
    }

    /**
     * Randomly generates a new IV.
     */
    @Override
    public void generateIv()
            throws CipherSpecException {
        setIvBytes(RandomUtil.getBytes(ivBits / 8));
    }

    /**
     * Creates a cipher in encryption mode.
     *
     * @param key Key to initialize cipher.
     * @param iv Initialization state for feedback modes.
     * @return An initializes block cipher object.
     */
    @Override
    public CipherEngine createEncryptor(byte[] key, byte[] iv)
            throws CipherSpecException {
        return new BlockCipherWrapper(key, iv, modeParam1, modeParam2);
    }

    /**
     * Creates a cipher in decryption mode.
     *
     * @param key Key to initialize cipher.
     * @param iv Initialization state for feedback modes.
     * @return An initializes block cipher object.
     */
    @Override
    public CipherEngine createDecryptor(byte[] key, byte[] iv)
            throws CipherSpecException {
        return new AesCbcCipher(key, iv, modeParam1, modeParam2);
    }
}
