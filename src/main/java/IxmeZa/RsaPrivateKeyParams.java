/*
 * Builds key values p, q, g, y and x from a KeyParams blob, setting each only when its byte array
 * is non-empty. Bytes are read as unsigned big-endian numbers, then init is called with the label.
 */
package IxmeZa;

import java.math.BigInteger;

class RsaPrivateKeyParams
  extends DsaKeyBase
{
  public RsaPrivateKeyParams(KeyParams blob, String label)
  {
    try
    {
      if ((blob.p != null) && (blob.p.length > 0)) {
        p = new BigInteger(1, blob.p);
      }
      if ((blob.q != null) && (blob.q.length > 0)) {
        q = new BigInteger(1, blob.q);
      }
      if ((blob.g != null) && (blob.g.length > 0)) {
        g = new BigInteger(1, blob.g);
      }
      if ((blob.y != null) && (blob.y.length > 0)) {
        this.y = new BigInteger(1, blob.y);
      }
      if ((blob.x != null) && (blob.x.length > 0)) {
        x = new BigInteger(1, blob.x);
      }
    }
    catch (Exception e)
    {
      throw new ValidationException(280, "Error decoding key: password was incorrect.");
    }
    init(label);
  }
}
