package IxmeZa;

/** 
 * an implementation of the SHA 1 hash, as defined in FIPS PUB 180-2
 */
public class Sha1Digest extends HashAlgorithm
  {
  private static final int[] K =
    { 0x5A827999, 0x6ED9EBA1, 0x8F1BBCDC, 0xCA62C1D6 };

  private int[] state = new int[20];

  private int bufferOffset = 0;
  private byte[] buffer = new byte[64];
  private int countHigh = 0;
  private int countLow = 0;

  private boolean finished = false;

  private int[] words = new int[80];

  /**
   * Standard constructor
   */
  public Sha1Digest()
    {
    hashSize = 160;

    try
      {
      reset();
      }
    catch(Exception x)
      {
      /* reset does not throw here. */
      }
    }

  /** 
   * standard clone function
   */
  @Override
  public Object clone() throws CloneNotSupportedException
    {
    Sha1Digest destination = new Sha1Digest();

    for(int i = 0; i < 20; ++i)
      destination.state[i] = this.state[i];

    destination.bufferOffset = this.bufferOffset;
    for(int i = 0; i < this.buffer.length; ++i)
      destination.buffer[i] = this.buffer[i];

    destination.countHigh = this.countHigh;
    destination.countLow = this.countLow;
    destination.finished = this.finished;

    for(int i = 0; i < this.words.length; ++i)
      destination.words[i] = this.words[i];

    return destination;
    }

  /**
   * set all of the object's state variables to their default values 
   */
  @Override
  public void reset() throws CryptoException
    {
    countLow = countHigh = bufferOffset = 0;

    state[0] = 0x67452301;
    state[1] = 0xEFCDAB89;
    state[2] = 0x98BADCFE;
    state[3] = 0x10325476;
    state[4] = 0xC3D2E1F0;

    finished = false;
    }

  /**
   * ends the hash computation and returns the hash value
   */
  @Override
  protected byte[] digest()
    {
    if(!finished)
      {
      padBlock();

      // clear the buffer
      for(int i = 0; i < 64; ++i)
        buffer[i] = (byte)0;

      countHigh = countLow = 0;
      finished = true;
      }

    hashValue = new byte[20];
    for(int i = 0; i < 20; ++i)
      {
      hashValue[i] = (byte)(state[i >>> 2] >>> (8 * (3 - (i & 0x03))));
      }

    return hashValue;
    }

  /** 
   * adds the given bytes to the current hash
   */
  @Override
  protected void update(byte[] input, int offset, int length)
    {
    if(input == null)
      throw new NullParameterException("data");

    while(length > 0)
      {
      int n = Math.min(length, 64 - bufferOffset);

      // copy up to 64 bytes from the source array, beginning with offset into the buffer
      ArrayUtil.copy(input, offset, buffer, bufferOffset, n);

      offset += n;
      length -= n;
      bufferOffset += n;

      // update the message length
      int c = countLow + n * 8;//convert bytes to bits

      if((countLow < 0) && (c >= 0))
        {
        countHigh++;

        if(countHigh == 0)
          return;
        }
      countLow = c;

      // process block
      if(bufferOffset == 64)
        processBlock();
      }
    }

  // Block processing
  private void processBlock()
    {
    // Initialize the first 16 words of the array for f, then
    // initialize the rest of the array
    for(int t = 0; t < 16; ++t)
      {
      // as we use both 'int' and 'byte' available, always precede
      // bitwise operations with mask to 0xFF. otherwise fill-up bits
      // will destroy the secondary and third byte of the resulting int

      words[t] = buffer[t * 4] << 24 & 0xFF000000;
      words[t] |= buffer[t * 4 + 1] << 16 & 0x00FF0000;
      words[t] |= buffer[t * 4 + 2] << 8 & 0x0000FF00;
      words[t] |= buffer[t * 4 + 3] & 0x000000FF;
      }

    for(int t = 16; t < 80; ++t)
      {
      int feedback = words[t - 3] ^ words[t - 8] ^ words[t - 14] ^ words[t - 16];

      words[t] = feedback << 1 | feedback >>> 31;
      }

    // initialize registers 
    int a, b, c, d, e, t, tmp;

    // initialize
    a = state[0];
    b = state[1];
    c = state[2];
    d = state[3];
    e = state[4];

    for(t = 0; t < 20; ++t)
      {
      tmp = (a << 5 | a >>> 27) + (b & c | (~b) & d) + e + words[t] + K[0];
      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = tmp;
      }

    for(t = 20; t < 40; ++t)
      {
      tmp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + words[t] + K[1];
      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = tmp;
      }

    for(t = 40; t < 60; ++t)
      {
      tmp = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + words[t] + K[2];
      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = tmp;
      }

    for(t = 60; t < 80; ++t)
      {
      tmp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + words[t] + K[3];
      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = tmp;
      }

    // update state
    state[0] += a;
    state[1] += b;
    state[2] += c;
    state[3] += d;
    state[4] += e;

    // reset buffer offset
    bufferOffset = 0;
    }

  /**
   * Fills up the last block: pads with a '1'-bit followed by '0'-bits,
   * appends the message length in bits and processes the block.
   */
  private void padBlock()
    {
    if(bufferOffset > 55)
      {
      // padding requires excess block
      buffer[bufferOffset++] = (byte)0x80;

      // fill with zeroes
      while(bufferOffset < 64)
        {
        buffer[bufferOffset++] = (byte)0;
        }

      // process whole block
      processBlock();

      // fill with zeroes
      while(bufferOffset < 56)
        {
        buffer[bufferOffset++] = (byte)0;
        }
      }
    else
      {
      // padding fits in one block
      buffer[bufferOffset++] = (byte)0x80;

      // fill with zeroes
      while(bufferOffset < 56)
        {
        buffer[bufferOffset++] = (byte)0;
        }
      }

    // done with padding. append length in bits (what a stroke of luck, that
    // we store the length in bits already)
    buffer[56] = (byte)(countHigh >>> 24);
    buffer[57] = (byte)(countHigh >>> 16);
    buffer[58] = (byte)(countHigh >>> 8);
    buffer[59] = (byte)countHigh;

    buffer[60] = (byte)(countLow >>> 24);
    buffer[61] = (byte)(countLow >>> 16);
    buffer[62] = (byte)(countLow >>> 8);
    buffer[63] = (byte)countLow;

    // compute hash
    processBlock();
    }
  }
