/*
 * OutputStream that gathers bytes in a ByteBuilder and passes them to a ChunkSink in chunks. It
 * flushes whenever the buffer reaches 131072 bytes or flush is called. close sends any remainder
 * and then one empty buffer.
 */
package IxmeZa;

import java.io.IOException;
import java.io.OutputStream;

class BufferedOutputSink
  extends OutputStream
{
  private ByteBuilder buffer = new ByteBuilder();
  private ChunkSink sink;
  
  BufferedOutputSink(ChunkSink sink)
  {
    this.sink = sink;
  }
  
  @Override
  public void write(int value)
    throws IOException
  {
    buffer.append((byte)value);
    if (buffer.length() >= 131072) {
      flush();
    }
  }
  
  @Override
  public void write(byte[] data, int offset, int length)
    throws IOException
  {
    buffer.append(ByteUtil.slice(data, offset, length), length);
    if (buffer.length() >= 131072) {
      flush();
    }
  }
  
  @Override
  public void flush()
    throws IOException
  {
    // An empty buffer is never sent from here, so the write in close is the only empty one.
    if (buffer.length() > 0)
    {
      sink.write(buffer);
      buffer.clear();
    }
  }
  
  @Override
  public void close()
    throws IOException
  {
    flush();
    buffer.clear();
    sink.write(buffer);
  }
}
