/*
 * Builds a key from encoded multi-precision values, reading two values from the parameter buffer
 * and four from the encrypted key buffer, each as a non-negative big integer, then unlocks the key
 * with the password.
 */
package IxmeZa;

import java.math.BigInteger;

/**
 * Password protected key class.
 * Reads the key values and unlocks them with a password.
 */
class PasswordProtectedKey extends SecretKeyBase {

    public PasswordProtectedKey(ByteBufferBase param,
                                ByteBufferBase encryptedKey,
                                String password) {
        try {
            modulus = new BigInteger(1, param.readMpi());
            generator = new BigInteger(1, param.readMpi());
            publicValue = new BigInteger(1, encryptedKey.readMpi());
            secretValue = new BigInteger(1, encryptedKey.readMpi());
            publicKeyPart = new BigInteger(1, encryptedKey.readMpi());
            privateExponent = new BigInteger(1, encryptedKey.readMpi());
        }
        catch (Exception e) {
            // Any failure while reading becomes error 280, reported as an incorrect password.
            throw new KeyDecodeException(280, "Error decoding key: password was incorrect.");
        }
        unlock(password);
    }
}
