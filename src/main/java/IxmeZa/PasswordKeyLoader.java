package IxmeZa;

import java.math.BigInteger;

class PasswordKeyLoader

  extends DsaKeyBase {

  /**
   * Reads p, q, g and y from the public blob and x from the private blob.
   */
  public PasswordKeyLoader(
    KeyBlobReader wbipValue,
    KeyBlobReader wbipValue1,
    String sPassword)
  {
    super();
    try {
      p = new BigInteger(1, wbipValue.readBytes());
      q = new BigInteger(1, wbipValue.readBytes());
      g = new BigInteger(1, wbipValue.readBytes());
      y = new BigInteger(1, wbipValue.readBytes());
      x = new BigInteger(1, wbipValue1.readBytes());
    }
    catch (Exception exp) {
      throw new AuthenticationException(280,
        "Error decoding key: password was incorrect.");
    }
    setPassword(sPassword);

  }

}
