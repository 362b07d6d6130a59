/*
 * Holds a key pair plus its size and numeric type code, all null or zero until a subclass fills
 * them, and gives subclasses a KeyFactory lookup helper.
 */
package IxmeZa;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;

abstract class AbstractKeyPair {
    protected PrivateKey privateKey = null;
    protected PublicKey publicKey = null;
    protected int keySize = 0;
    /** 1 for RSA, 2 for DSA. */
    protected int keyType = 0;

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    public int getKeySize() {
        return keySize;
    }

    public int getKeyType() { return keyType; }

    protected static KeyFactory getKeyFactory(String algorithm, String provider)
            throws Exception {
        KeyFactory keyFactory;
        // A null or empty provider name uses the default provider search; a named provider that is
        // not installed makes getInstance throw.
        if (provider != null && provider.length() > 0) {
            keyFactory = KeyFactory.getInstance(algorithm, provider);
        } else {
            keyFactory = KeyFactory.getInstance(algorithm);
        }
        return keyFactory;
    }
}
