package IxmeZa;

/** HMAC over MD5 (AbstractHmac's HMACMD5). */
public class Md5Digest extends AbstractHmac {
  public Md5Digest() throws SettingException {
    this(null);
  }
  public Md5Digest(byte[] inbuf) throws SettingException {
    super("MD5", inbuf);
  }
}
