/*
 * Sponge-based digest set to 224-bit output with a 144-byte rate; clone copies its state into a
 * fresh instance.
 */
package IxmeZa;

public class Sha224Digest2
  extends SpongeDigest
{
  public Sha224Digest2()
  {
    digestBits = 224;
    rateBytes = 144;
    try
    {
      reset();
    }
    catch (Exception ignored) {}
  }
  
  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    Sha224Digest2 copy = new Sha224Digest2();
    copyTo(copy);
    return copy;
  }
}
