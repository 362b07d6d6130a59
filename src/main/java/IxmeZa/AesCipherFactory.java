package IxmeZa;

/**
 * Defines a cipher that supports 128 bit and 192 bit key sizes.
 *
 */
public class AesCipherFactory extends CipherFactoryBase {
    /**
     * Initializes a new instance with the default key sizes.
     */
    public AesCipherFactory() {
        // Set the default key sizes.
        keySizes = new KeySizeRange[] { new KeySizeRange(128, 192, 64) };
        defaultKeySize = 128;
    }

    /**
     * Creates the transform used to encrypt the data.
     *
     * @param keyData The key of the password.
     * @param ivData The initialization vector which is optional.
     * @exception ClientException Invalid key data.
     * @return The encrypting transformation.
     */
    @Override
    public BlockCipher createEncryptor(byte[] keyData, byte[] ivData) throws ClientException {
        return new BlockCipherEngine(keyData, ivData, mode, paddingMode);
    }

    /**
     * Creates the transform used to decrypt the data.
     *
     * @param keyData The key of the password.
     * @param ivData The initialization vector which is optional.
     * @exception ClientException Invalid key data.
     * @return The decrypting transformation.
     */
    @Override
    public BlockCipher createDecryptor(byte[] keyData, byte[] ivData) throws ClientException {
        return new DualSubkeyCipherMode(keyData, ivData, mode, paddingMode);
    }

    /**
     * Validates the key data.
     *
     * @param keyData The key of the password.
     * @exception ClientException The key is invalid.
     */
    @Override
    public void validateKey(byte[] keyData) throws ClientException {
        super.validateKey(keyData);

        validateSubkey(keyBytes, 0);
        validateSubkey(keyBytes, 8);

        if (keyBytes.length == 24)
            validateSubkey(keyBytes, 16);
    }
}
