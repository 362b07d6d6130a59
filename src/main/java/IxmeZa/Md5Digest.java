package IxmeZa;

//
//Computes MD5 message digests.
public class Md5Digest extends AbstractHmac {
  public Md5Digest() throws SettingException {
    this(null);
  }
  public Md5Digest(byte[] inbuf) throws SettingException {
    super("MD5", inbuf);
  }
}
