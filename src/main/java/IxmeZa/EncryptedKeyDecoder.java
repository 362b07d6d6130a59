/*
 * Builds an RSA private key by skipping one leading string and then reading six unsigned
 * multi-precision integers in a fixed order. It then initializes the key with the password.
 */
package IxmeZa;

import java.math.BigInteger;

class EncryptedKeyDecoder extends RsaKeyBase
{
  public EncryptedKeyDecoder(byte[] keyData, String password) {
    try {
      KeyBlobReader reader = new KeyBlobReader(keyData);
      reader.skipString();
      this.modulus = new BigInteger(1, reader.readMpint());
      this.publicExponent = new BigInteger(1, reader.readMpint());
      this.privateExponent = new BigInteger(1, reader.readMpint());
      this.crtCoefficient = new BigInteger(1, reader.readMpint());
      this.primeP = new BigInteger(1, reader.readMpint());
      this.primeQ = new BigInteger(1, reader.readMpint());
    }
    catch (Exception e) {
      throw new ValidationException(280, "Error decoding key: password was incorrect.");
    }
    initialize(password);
  }
}
