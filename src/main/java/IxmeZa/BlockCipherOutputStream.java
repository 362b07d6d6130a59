/*
 * Encrypts written bytes by passing them into a BufferedCipher that writes through a CipherSink
 * around the target stream. A BlockPadding of the given block size reports blocks back through
 * writeBlock, for which this object registers itself as listener.
 */
package IxmeZa;

import java.io.IOException;
import java.io.OutputStream;

class BlockCipherOutputStream
    extends BlockCipherOutputStreamBase
    implements WriteListener
{
    public BlockCipherOutputStream(OutputStream stream, int blockSize, WriteListener callback)
        throws IOException
    {
        // The sink has to exist before the cipher is built, because the cipher is given it.
        super.sink = new CipherSink(stream, callback);

        BlockPadding padding = new BlockPadding(blockSize);
        padding.setListener(this);

        cipher = new BufferedCipher(sink, padding);

        closed = true;
    }

    @Override
    protected void finish() throws IOException
    {
    }

    @Override
    public void write(byte[] buffer, int off, int count) throws IOException
    {
        cipher.processBytes(buffer, off, count);
    }

    @Override
    protected void flushBlock() throws IOException
    {
    }

    public void writeBlock(byte[] block, int offset, int length)
    {
        try
        {
            cipher.processBytes(block, length);
        }
        catch(IOException e)
        {
            // writeBlock declares no checked exceptions, so the IOException is wrapped in a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
