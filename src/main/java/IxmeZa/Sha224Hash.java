/*
 * HMAC over SHA224 with optional key bytes; the no-argument form passes null.
 */
package IxmeZa;

public class Sha224Hash
  extends AbstractHmac
{
  public Sha224Hash()
    throws SettingException
  {
    this(null);
  }
  
  public Sha224Hash(byte[] bytes)
    throws SettingException
  {
    super("SHA224", bytes);
  }
}
