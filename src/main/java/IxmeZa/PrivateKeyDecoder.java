/*
 * Reads DSA key values from binary data: it skips two integers, reads p, q, g, y and x as unsigned
 * big-endian numbers, reports any failure as code 280, and then calls applyPassword.
 */
package IxmeZa;

import java.math.BigInteger;

class PrivateKeyDecoder extends DsaKeyBase
{
  public PrivateKeyDecoder(byte[] data, String password)
  {
    BinaryReader key = new BinaryReader(data);
    try
    {
      key.readInt();
      key.readInt();
      p = new BigInteger(1, key.readBytes());
      q = new BigInteger(1, key.readBytes());
      g = new BigInteger(1, key.readBytes());
      y = new BigInteger(1, key.readBytes());
      x = new BigInteger(1, key.readBytes());
    } catch (Exception x)
    {
      throw new AuthenticationException(280, "Error decoding key: password was incorrect.");
    }
    applyPassword(password);
  }
}
