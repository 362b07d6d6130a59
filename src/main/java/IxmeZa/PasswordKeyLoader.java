package IxmeZa;

import java.math.BigInteger;

class PasswordKeyLoader

  extends DsaKeyBase {

  /**
   * Reads p, q, g and y from the public blob and x from the private blob.
   */
  public PasswordKeyLoader(
    KeyBlobReader publicBlob,
    KeyBlobReader privateBlob,
    String sPassword)
  {
    super();
    try {
      p = new BigInteger(1, publicBlob.readBytes());
      q = new BigInteger(1, publicBlob.readBytes());
      g = new BigInteger(1, publicBlob.readBytes());
      y = new BigInteger(1, publicBlob.readBytes());
      x = new BigInteger(1, privateBlob.readBytes());
    }
    catch (Exception exp) {
      throw new AuthenticationException(280,
        "Error decoding key: password was incorrect.");
    }
    setPassword(sPassword);

  }

}
