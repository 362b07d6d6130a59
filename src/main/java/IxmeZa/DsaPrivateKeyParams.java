/*
 * Reads DSA values p, q, g, an optional y and x from DER bytes, then calls init with the label. It
 * accepts both a form wrapped in an algorithm identifier and a flat integer sequence.
 */
package IxmeZa;

import java.math.BigInteger;

class DsaPrivateKeyParams
  extends DsaKeyBase
{
  DsaPrivateKeyParams(byte[] encoded, String label)
  {
    try
    {
      DerOutputStream outer = new DerOutputStream(encoded);
      
      DerOutputStream params = outer;
      try
      {
        outer.openSequence();
        outer.readVersion();
      }
      catch (Exception e)
      {
        throw new ValidationException(280, "Error decoding key: password was incorrect.");
      }
      byte[] value = outer.readNext();
      // A constructed element here is an algorithm identifier: its first child is skipped, and p,
      // q and g come from its nested parameters.
      if ((outer.getTag() & 0x10) == 16)
      {
        DerOutputStream algorithm = new DerOutputStream(value);
        algorithm.skip();
        params = new DerOutputStream(algorithm.readNext());
        value = params.readNext();
      }
      if ((params.getTag() & 0x2) != 2) {
        throw new ValidationException(280, "Unknown ASN.1 format for DSA key.");
      }
      p = new BigInteger(1, value);
      q = new BigInteger(1, params.readNext());
      g = new BigInteger(1, params.readNext());
      byte[] keyValue = outer.readNext();
      // The key integer may be wrapped in an octet string, which is unwrapped first.
      if ((outer.getTag() & 0x4) == 4)
      {
        outer = new DerOutputStream(keyValue);
        keyValue = outer.readNext();
      }
      if ((outer.getTag() & 0x2) != 2) {
        throw new ValidationException(280, "Unknown ASN.1 format for DSA key.");
      }
      // If more elements remain, the value just read was y and x follows; otherwise that value is
      // x.
      if (outer.hasMore())
      {
        this.y = new BigInteger(1, keyValue);
        keyValue = outer.readNext();
        if ((outer.getTag() & 0x2) != 2) {
          throw new ValidationException(280, "Unknown ASN.1 format for DSA key.");
        }
      }
      x = new BigInteger(1, keyValue);
    }
    catch (Exception e)
    {
      // Every failure above, including the format checks, ends here with this same message.
      throw new ValidationException(280, "Error decoding key: password was incorrect.");
    }
    init(label);
  }
}
