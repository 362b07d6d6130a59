package IxmeZa;

/**
 * Stream stage that feeds queued input bytes into a BlockEncoder and forwards the encoded output
 * to a single DataWriter sink. process runs by state: 0 creates the encoder, 3 drains input, 1
 * finishes the encoder and moves to 2, and any other state does nothing.
 */
class StreamEncoder extends StreamProcessor implements ChildContainer
  {
  private DataWriter sink = null;
  private int blockSize = 16;
  private BlockEncoder encoder = null;

  public StreamEncoder(int size)
    {
    blockSize = size;
    state = 0;
    buffer = new ByteQueue();
    initialize();
    }

  @Override
  public int process(byte[] b, int ofs, int len) throws ProviderException
    {
    try
      {
      switch(state)
        {

        case 0:
          state = 3;
          // The first len sets the encoder's buffer size, or 4096 when len is 0 or less; this
          // object receives the encoder's output.
          encoder = new BlockEncoder(null, blockSize, this, len > 0 ? len : 4096);
          break;

        case 1: // flush the encoder and stop
          if(encoder == null)
            encoder = new BlockEncoder(null, blockSize, this, len);
          encoder.finish();
          state = 2;
          return 0;

        case 3:
          break;

        default:
          return 0;
        }

      if(!isFinished())
        {
        int i;

        while((i = readByte()) != -1)
          {
          encoder.write(i);
          }
        }
      }
    catch(Exception x)
      {
      // Any failure, including a sink error wrapped by writeOutput, surfaces as ProviderException
      // 104.
      throw new ProviderException(104, "Error encoding data.");
      }

    return 0;
    }

  public void add(DataWriter writer)
    {
    sink = writer;
    }

  public void writeOutput(byte[] b, int offset, int length)
    {
    // as child of encoder, receives encoded data
    if(sink != null)
      try
        {
        sink.write(b, offset, length);
        }
      catch(Exception x)
        {
        // errors from the sink are passed on to the caller
        throw new RuntimeException(x);
        }

    // Counted even when no sink is set.
    bytesOut += length;
    }
  }
