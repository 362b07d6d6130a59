/*
 * Serves a header block and then the source stream's bytes, and feeds every byte it serves into a
 * message digest chosen by the hash type. The constructor normalizes the header, digests it and
 * preloads it into the buffer; each later refill digests only the bytes it pulls in. When the
 * source reports its end, the digest is finalized once. If an output directory is set, an XML
 * verification record holding the MIC header is also written at that point. getDigest,
 * getDigestEncoded and getMicHeader return null or empty until that end has been reached.
 */
package IxmeZa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DigestVerifyingInputStream extends InputStream
{
  private int hashType = 0;

  /**
   * readPos is the next buffer index to hand out and bufLen is the count of valid bytes; a bufLen
   * of zero or less after a refill marks the end of the source.
   */
  private int readPos = 0;
  private int bufLen = 0;
  private boolean finished = false;
  private byte[] buffer = new byte[65536];
  /**
   * Stays null until the source is exhausted, and also stays null when the hash type selects no
   * algorithm.
   */
  private byte[] digest = null;
  private String mdnDir = "";
  private String mdnOptions = "";
  private String mdnFileName = "";
  private String customData = "";
  private InputStream source = null;
  private Digester digester = null;

  public DigestVerifyingInputStream(InputStream pSource, String pContentHeader, int pHashType)
  {
    this.source = pSource;
    this.hashType = pHashType;

    initDigest();
    String s = pContentHeader;
    // make sure a non-empty header ends with a blank line
    if (s.length() > 0) {
      // Example: "Content-Type: a" gains "\r\n\r\n", while a header already ending in one "\r\n"
      // gains one more; an empty header adds no bytes at all.
      if (s.endsWith("\r\n\r\n"));
      else if (s.endsWith("\r\n"))
        s = s + "\r\n";
      else
        s = s + "\r\n\r\n";
    }
    // The header bytes go into the digest before any source byte and are copied to the start of
    // the buffer, so the first reads return them while readPos stays 0.
    byte[] bs = ByteUtil.toBytes(s);
    updateDigest(bs);
    System.arraycopy(bs, 0, this.buffer, 0, bs.length);
    this.bufLen = bs.length;
  }

  public byte[] getDigest()
  {
    return this.digest;
  }

  public byte[] getDigestEncoded()
  {
    return this.digest == null ? null : ByteUtil.encode(this.digest, false);
  }

  @Override
  public int read() throws IOException
  {
    if (this.readPos >= this.bufLen) {
      fillBuffer();
    }
    if (this.bufLen <= 0) {
      return -1;
    }
    // Masking with 0xFF turns the signed byte into 0 to 255, which keeps -1 free to mean end of
    // stream.
    return this.buffer[(this.readPos++)] & 0xFF;
  }

  @Override
  public int read(byte[] pDestBuffer)
    throws IOException
  {
    return read(pDestBuffer, 0, pDestBuffer.length);
  }

  @Override
  public int read(byte[] pDestBuffer, int pOffset, int pLen)
    throws IOException
  {
    if (pLen == 0) {
      return 0;
    }
    // The first byte comes through read(), so -1 is returned only when nothing at all is
    // available; after that, a short count signals the end.
    int ch = read();
    if (ch == -1) {
      return -1;
    }
    pDestBuffer[pOffset] = (byte)ch;
    int bytesRead = 1;
    while (bytesRead < pLen) {
      if (this.readPos >= this.bufLen) {
        fillBuffer();
      }
      if (this.bufLen <= 0) {
        break;
      }
      // Copies the smaller of the bytes still wanted and the bytes left in the buffer, then
      // refills and repeats until pLen bytes are delivered or the source ends.
      int nRemaining = Math.min(pLen - bytesRead, this.bufLen - this.readPos);
      ArrayUtil.copy(this.buffer, this.readPos, pDestBuffer, pOffset + bytesRead, nRemaining);
      bytesRead += nRemaining;
      this.readPos += nRemaining;
    }

    return bytesRead;
  }

  @Override
  public int available() throws IOException {
    // Reports only the source's count, not header bytes still waiting in the buffer.
    return this.source.available();
  }

  @Override
  public void close() throws IOException {
    this.source.close();
  }

  private void fillBuffer() throws IOException {
    // Each refill replaces the buffer contents and digests just the new bytes, so every source
    // byte is hashed once and in read order.
    this.bufLen = this.source.read(this.buffer, 0, this.buffer.length);
    this.readPos = 0;
    if (this.bufLen <= 0)
      writeVerificationFile();
    else
      updateDigest(this.buffer, 0, this.bufLen);
  }

  private void initDigest()
    throws AuthenticationException
  {
    try
    {
      // Types 1 to 6 each select an algorithm, but type 2 is honoured only when Config.md5Enabled
      // is set; any other value leaves the digester null, so no digest is produced.
      if ((this.hashType == 2) && (Config.md5Enabled)) {
        this.digester = new Digester("md5");
      }
      if (this.hashType == 1) {
        this.digester = new Digester("sha1");
      }
      if (this.hashType == 4) {
        this.digester = new Digester("sha-256");
      }
      if (this.hashType == 5) {
        this.digester = new Digester("sha-384");
      }
      if (this.hashType == 6) {
        this.digester = new Digester("sha-512");
      }
      if (this.hashType == 3) {
        this.digester = new Digester("sha-224");
      }
      if (this.digester != null)
        this.digester.reset();
    }
    catch (Exception e) {
      // Any failure while creating the digester is reported as an AuthenticationException.
      throw new AuthenticationException(220, "Unknown crypto error: " + AuthenticationException.describe(e));
    }
  }

  private void updateDigest(byte[] pBuffer) throws AuthenticationException {
    if (this.digester != null)
      this.digester.update(pBuffer);
  }

  private void updateDigest(byte[] pBuffer, int pOffset, int pLen)
    throws AuthenticationException
  {
    if (this.digester != null)
      this.digester.update(pBuffer, pOffset, pLen);
  }

  private void writeVerificationFile()
    throws AuthenticationException
  {
    // The end of the source is hit again on every later read, so this flag makes the digest get
    // finalized, and the file written, only the first time.
    if (this.finished) {
      return;
    }
    this.finished = true;

    if (this.digester != null) {
      this.digest = this.digester.digest();
    }

    // Nothing is written while mdnDir is empty; otherwise the record goes to the file mdnFileName
    // inside that directory.
    if (!this.mdnDir.equals("")) {
      StringBuffer x = new StringBuffer();
      x.append("<AsyncMDNVerificationData>\n");
      x.append("<OriginalContentMIC>" + getMicHeader() + "</OriginalContentMIC>\n");
      x.append("<OriginalMDNOptions>" + this.mdnOptions + "</OriginalMDNOptions>\n");

      if (!ByteUtil.isBlank(this.customData)) {
        x.append("<CustomData>" + this.customData + "</CustomData>\n");
      }
      x.append("</AsyncMDNVerificationData>\n");

      File f = new File(this.mdnDir, this.mdnFileName);
      byte[] b = ByteUtil.toBytes(x.toString());
      FileOutputStream ous = null;
      try {
        ous = new FileOutputStream(f);
        ous.write(b, 0, b.length);
      } catch (IOException e) {
        throw new AuthenticationException(e, 614, AuthenticationException.describe(e));
      } finally {
        // An error on close is ignored, so the outcome of the write stands.
        try {
          if (ous != null)
            ous.close();
        }
        catch (IOException localIOException1)
        {
        }
      }
    }
  }

  public String getMicHeader() {
    String x = "";
    if (this.digest == null) {
      return x;
    }
    // The result reads like "<encoded digest>, sha-256" followed by CRLF; only hash types 1 to 6
    // can produce a digest, so each of them gets a suffix.
    x = x + ByteUtil.toText(getDigestEncoded());

    if (this.hashType == 2)
      x = x + ", md5\r\n";
    else if (this.hashType == 1)
      x = x + ", sha1\r\n";
    else if (this.hashType == 4)
      x = x + ", sha-256\r\n";
    else if (this.hashType == 5)
      x = x + ", sha-384\r\n";
    else if (this.hashType == 6)
      x = x + ", sha-512\r\n";
    else if (this.hashType == 3) {
      x = x + ", sha-224\r\n";
    }

    return x;
  }
}
