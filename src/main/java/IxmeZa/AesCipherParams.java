/*
 * Describes a cipher whose key is 128 or 192 bits (range 128 to 192 in steps of 64, default 128).
 * The two factory methods pass key, IV, mode and padding to cipher objects, and setKey stores the
 * key through the base class and then checks it in 8-byte parts.
 */
package IxmeZa;

public class AesCipherParams extends CipherParamsBase
{

    @Override
    public AeadEncryptor createEncryptor(byte[] keyBytes, byte[] iv) throws CryptoException
    {
        return new SubkeyCipherMode(keyBytes, iv, mode, padding);
    }

    @Override
    public AeadEncryptor createDecryptor(byte[] keyBytes, byte[] iv) throws CryptoException
    {
        return new TripleDesCipher(keyBytes, iv, mode, padding);
    }

    public AesCipherParams()
    {
        keySizes = new KeySizeRange[1];
        keySizes[0] = new KeySizeRange(128, 192, 64);
        defaultKeySize = 128;

    }

    @Override
    public void setKey(byte[] keyValue) throws CryptoException {
        super.setKey(keyValue);
        checkKeyPart(keyBytes, 0);
        checkKeyPart(keyBytes, 8);

        // a 24-byte key has a third 8-byte part
        if (keyBytes.length == 24) {
            checkKeyPart(keyBytes, 16);
        }

    }
}
