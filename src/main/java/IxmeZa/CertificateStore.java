/*
 * Declares the certificate and key operations a store must offer: chain and certificate lookup,
 * key counting and alias lookup, signing, encryption, and loading key data by index with a
 * password. All behaviour is left to implementations.
 */
package IxmeZa;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

interface CertificateStore {
    Certificate[] getCertificateChain(String alias);

    SignatureResult sign(String data, byte[] privateKey);

    X509Certificate getCertificate();

    int getKeyCount();

    boolean containsKey(String alias);

    String getKeyAlias(String password);

    PrivateKey getPrivateKey(String alias, String data);

    String encryptToString(String privateKey, byte[] data);

    PublicKey getPublicKey(String data, byte[] publicKey);

    void setKeyData(int index, byte[] data, String password);

    void setCertificate(X509Certificate cert);
}
