package IxmeZa;

/** HMAC over SHA-256. */
public class HmacSha256 extends AbstractHmac {
  public HmacSha256() {
    this(null);
  }

  public HmacSha256(byte[] key) {
    super("SHA256", key);
  }
}
