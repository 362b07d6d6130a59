package IxmeZa;

/** HMAC over SHA-384. */
public class HmacSha384 extends AbstractHmac {
  public HmacSha384() {
    this(null);
  }

  public HmacSha384(byte[] key) {
    super("SHA384", key);
  }
}
