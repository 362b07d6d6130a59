package IxmeZa;

/** HMAC over SHA-1. */
public class HmacSha1 extends AbstractHmac {
  public HmacSha1() {
    this(null);
  }

  public HmacSha1(byte[] key) {
    super("SHA1", key);
  }
}
