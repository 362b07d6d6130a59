/*
 * Output stream that writes its data in whole blocks through a BufferedCipher to a CipherSink.
 * close pads the last block, lets the subclass finish, and closes the sink's stream when closed
 * is set (the stream is owned).
 */
package IxmeZa;

import java.io.IOException;
import java.io.OutputStream;

abstract class BlockCipherOutputStreamBase extends OutputStream
{
	protected CipherSink sink;
	protected BufferedCipher cipher;
	/** Whether close also closes the underlying stream. */
	protected boolean closed;
	private boolean finished;

	@Override
	public void write(int b) throws IOException
	{
		write(new byte[] { (byte)b }, 0, 1);
	}

	@Override
	public abstract void write(byte[] buffer, int off, int count) throws IOException;

	/** Called on close after the last block is written. */
	protected abstract void finish() throws IOException;

	/** Called on flush before the sink's stream is flushed. */
	protected abstract void flushBlock() throws IOException;

	@Override
	public void flush() throws IOException
	{
		flushBlock();
		sink.flush();
	}

	@Override
	public void close() throws IOException
	{
		if (finished)
			return;
		finished = true;
		cipher.finish();
		finish();
		sink.flush();
		if (closed)
			sink.close();
	}
}
