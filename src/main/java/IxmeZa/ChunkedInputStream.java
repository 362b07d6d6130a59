package IxmeZa;

import java.io.IOException;
import java.io.InputStream;

/** 
 * Implements a buffered InputStream.
 */
class ChunkedInputStream extends InputStream
  {
  private ByteSource source = null;
  protected byte[] buffer = new byte[131072];
  protected int position;
  protected int limit;

  /**
   * @param source ByteSource
   */
  ChunkedInputStream(ByteSource source)
    {
    this.source = source;
    }

  /*
   * @see java.io.InputStream#read()
   */
  @Override
  public int read() throws IOException
    {
    if(this.position >= this.limit)
      {
      fillBuffer();
      if(this.limit == 0)
        return -1; // we've run out
      }

    return this.buffer[this.position++] & 0xFF;
    }

  /**
   * @see java.io.InputStream#read(byte[])
   */
  @Override
  public int read(byte[] b) throws IOException
    {
    return read(b, 0, b.length);
    }

  /**
   * @see java.io.InputStream#read(byte[], int, int)
   */
  @Override
  public int read(byte[] b, int off, int len) throws IOException
    {
    if(b == null)
      {
      throw new NullPointerException();
      }
    else if((off < 0) || (len < 0) || (len > b.length - off))
      {
      throw new IndexOutOfBoundsException();
      }
    else if(len == 0)
      {
      return 0;
      }

    // be sure there's something to read...
    int read = read();
    if(read == -1)
      return -1;

    b[off] = (byte)read;
    int c = 1;

    try
      {
      // reads in a loop until the request is satisfied or
      // the stream is exhausted...
      while(c < len)
        {
        read = read();
        if(read == -1)
          {
          return c;
          }
        else
          {
          b[off + c] = (byte)read;
          c++;
          }
        }
      }
    catch(IOException ie)
      {
      // do nothing with this...
      // no data available from underlying stream anymore
      }

    return c;
    }

  /**
   * Reads data from the source and fills up the buffer.
   * @throws AuthenticationException Thrown if there is no source.
   */
  protected void fillBuffer() throws AuthenticationException
    {
    if(this.source == null)
      throw new AuthenticationException(105, ValueUtil.getErrorMessage(105));

    this.position = 0;
    this.limit = 0;

    int readCount = this.source.read(buffer, buffer.length);
    if(readCount > 0)
      {
      this.limit = readCount;
      }
    }
  }
