/*
 * Turns the bytes of a wrapped source stream into Base64 text that callers read one byte at a
 * time. Each refill reads a chunk and encodes every complete 3-byte group into four alphabet
 * characters in the input buffer. Up to two leftover bytes are carried into the next refill, and
 * only at end of stream are they padded with '='. A CR LF pair follows every 76 output characters,
 * counted across refills by lineBreak. The read methods only drain the encoded buffer and call
 * fillBuffer when it is empty.
 */
package IxmeZa;

import java.io.IOException;
import java.io.InputStream;

class Base64InputStream extends InputStream {
  
  private byte[] input = null;
  private int inputPos;
  private int inputLimit;
  private int lineBreak;
  private InputStream source = null;
  /**
   * The standard Base64 alphabet, indexed by a 6-bit value from 0 to 63 and filled in order by the
   * static block.
   */
  private static final char[] base64Table = new char[64];
  
  static {
    int pos = 0;
    base64Table[pos++] = 'A';
    base64Table[pos++] = 'B';
    base64Table[pos++] = 'C';
    base64Table[pos++] = 'D';
    base64Table[pos++] = 'E';
    base64Table[pos++] = 'F';
    base64Table[pos++] = 'G';
    base64Table[pos++] = 'H';
    base64Table[pos++] = 'I';
    base64Table[pos++] = 'J';
    base64Table[pos++] = 'K';
    base64Table[pos++] = 'L';
    base64Table[pos++] = 'M';
    base64Table[pos++] = 'N';
    base64Table[pos++] = 'O';
    base64Table[pos++] = 'P';
    base64Table[pos++] = 'Q';
    base64Table[pos++] = 'R';
    base64Table[pos++] = 'S';
    base64Table[pos++] = 'T';
    base64Table[pos++] = 'U';
    base64Table[pos++] = 'V';
    base64Table[pos++] = 'W';
    base64Table[pos++] = 'X';
    base64Table[pos++] = 'Y';
    base64Table[pos++] = 'Z';
    base64Table[pos++] = 'a';
    base64Table[pos++] = 'b';
    base64Table[pos++] = 'c';
    base64Table[pos++] = 'd';
    base64Table[pos++] = 'e';
    base64Table[pos++] = 'f';
    base64Table[pos++] = 'g';
    base64Table[pos++] = 'h';
    base64Table[pos++] = 'i';
    base64Table[pos++] = 'j';
    base64Table[pos++] = 'k';
    base64Table[pos++] = 'l';
    base64Table[pos++] = 'm';
    base64Table[pos++] = 'n';
    base64Table[pos++] = 'o';
    base64Table[pos++] = 'p';
    base64Table[pos++] = 'q';
    base64Table[pos++] = 'r';
    base64Table[pos++] = 's';
    base64Table[pos++] = 't';
    base64Table[pos++] = 'u';
    base64Table[pos++] = 'v';
    base64Table[pos++] = 'w';
    base64Table[pos++] = 'x';
    base64Table[pos++] = 'y';
    base64Table[pos++] = 'z';
    base64Table[pos++] = '0';
    base64Table[pos++] = '1';
    base64Table[pos++] = '2';
    base64Table[pos++] = '3';
    base64Table[pos++] = '4';
    base64Table[pos++] = '5';
    base64Table[pos++] = '6';
    base64Table[pos++] = '7';
    base64Table[pos++] = '8';
    base64Table[pos++] = '9';
    base64Table[pos++] = '+';
    base64Table[pos++] = '/';
  }
  
  /**
   * Holds the 0 to 2 source bytes from the last refill that did not make a full 3-byte group.
   */
  private byte[] unprocessedInput;
  
  public Base64InputStream(InputStream inputSource) {
    this.unprocessedInput = new byte[0];
    this.inputPos = this.inputLimit = 0;
    this.lineBreak = 0;
    this.source = inputSource;
    // Sized for one refill: 196608 bytes make 65536 groups, or 262144 characters, plus a CR LF per
    // 19 groups, which stays under 327680.
    this.input = new byte[327680];
  }
  
  // Attempts to read len bytes into the specified byte array starting at offset.
  @Override
  public int read(byte[] target, int offset, int len) throws IOException {
    int c, i = 0;
    // The first byte is read outside the loop so that -1 is returned only when nothing at all is
    // left; a later end of stream just ends the count.
    if ((c = this.read()) != -1) {
      target[offset + i++] = (byte)c;
    } else {
      return -1;
    }
    try {
      while ((i < len) && ((c = this.read()) != -1)) {
        target[offset + i++] = (byte)c;
      }
    } catch (IOException ex) { }
    return i;
  }
  
  // Attempts to read target.length of bytes into the specified byte array.
  @Override
  public int read(byte[] target) throws IOException {
    return read(target, 0, target.length);
  }
  
  // Attempts to read a single byte from the stream.
  @Override
  public int read() throws IOException {
    if (inputPos >= inputLimit) {
      fillBuffer();
      // An empty buffer right after a refill means the source is exhausted and no leftover bytes
      // remain.
      if (inputLimit == 0)
        return -1;
    }
    return input[inputPos++];
  }
  
  // Closes this InputStream and releases any system resources associated with the stream.
  @Override
  public void close() throws IOException {
    source.close();
  }
  
  private void fillBuffer() throws IOException {
    byte[] inp = new byte[196608];
    System.arraycopy(unprocessedInput, 0, inp, 0, unprocessedInput.length);
    // The leftovers sit at the front of inp, and the source fills the space after them.
    int len = source.read(inp, unprocessedInput.length, inp.length - unprocessedInput.length);
    // At end of stream only the unprocessed bytes remain
    final boolean endOfStream = len < 0;
    if (len < 0) {
      len = 0;
    }
    len += unprocessedInput.length;
    
    int i, in;
    inputPos = inputLimit = i = 0;
    
    final int max = len/3;
    
    // For example len = 10 gives max = 3 groups and keeps the last byte for the next refill.
    unprocessedInput = new byte[len%3];
    System.arraycopy(inp, len-unprocessedInput.length, unprocessedInput, 0, unprocessedInput.length);
    for (; i<max; ++i) {
      in = i*3;
      // Splits the 24 bits of a group into four 6-bit indices; bytes 0x4D 0x61 0x6E give indices
      // 19, 22, 5 and 46. The masks also drop the sign bits Java adds when shifting negative
      // bytes.
      input[inputLimit++] = (byte) base64Table[(inp[in] >> 2) & 0x3F];
      input[inputLimit++] = (byte) base64Table[((inp[in] << 4) & 0x30) + ((inp[in+1] >> 4) & 0xF)];
      input[inputLimit++] = (byte) base64Table[((inp[in+1] << 2) & 0x3C) + ((inp[in+2] >> 6) & 0x03)];
      input[inputLimit++] = (byte) base64Table[inp[in+2] & 0x3F];
      lineBreak += 4;
      // 76 characters is 19 groups, and the counter restarts after each CR LF.
      if (lineBreak == 76) {
        input[inputLimit++] = ByteConstants.CR[0];
        input[inputLimit++] = ByteConstants.LF[0];
        lineBreak = 0;
      }
    }
    
    if (endOfStream && unprocessedInput.length > 0) {
      // One leftover byte yields two characters and two '=' signs; two leftover bytes yield three
      // characters and one '='.
      if (unprocessedInput.length == 1) {
        input[inputLimit++] = (byte) base64Table[(unprocessedInput[0] >>> 2) & 0x3F];
        input[inputLimit++] = (byte) base64Table[(unprocessedInput[0] << 4) & 0x30];
        input[inputLimit++] = (byte) '=';
        input[inputLimit++] = (byte) '=';
      } else if (unprocessedInput.length == 2) {
        input[inputLimit++] = (byte) base64Table[(unprocessedInput[0] >>> 2) & 0x3F];
        input[inputLimit++] = (byte) base64Table[((unprocessedInput[0] << 4) & 0x30) + ((unprocessedInput[1] >>> 4) & 0xF)];
        input[inputLimit++] = (byte) base64Table[(unprocessedInput[1] << 2) & 0x3C];
        input[inputLimit++] = (byte) '=';
      }
      unprocessedInput = new byte[0];
      // The padded group counts as four characters toward the line length.
      lineBreak += 4;
      if (lineBreak == 76) {
        input[inputLimit++] = ByteConstants.CR[0];
        input[inputLimit++] = ByteConstants.LF[0];
        lineBreak = 0;
      }
    }
    // Too few bytes for a full group before end of stream: keep reading
    if (inputLimit == 0 && !endOfStream) {
      // The leftovers just carried over are read back in at the front of the next chunk.
      fillBuffer();
    }
  }
  
}
