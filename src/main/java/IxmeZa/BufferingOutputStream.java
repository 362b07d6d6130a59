/*
 * Collects written bytes in a 131072-byte array and passes the array and filled count to a
 * BufferSink when full, on flush and on close, then restarts at 0.
 */
package IxmeZa;

import java.io.IOException;
import java.io.OutputStream;

/**
 *Write the data to a memory buffer, then pass data to a 
 * <code>BufferSink</code> object for processing.  
 */
class BufferingOutputStream extends OutputStream
{
	private BufferSink sink = null;
	
	protected byte[] buffer;//128 K
	
	protected int count;

	BufferingOutputStream(BufferSink sink)
	{
		buffer = new byte[131072];
		this.sink = sink;
	}

	@Override
	public void write(int b) throws IOException 
	{
		// A full buffer is drained only when the next byte arrives, so exactly 131072 bytes stay
		// buffered until then.
		if (count >= buffer.length)
			flushBuffer();
		buffer[count++] = (byte) (b & 0xFF);
	}

	@Override
	public void write(byte[] bytes) throws IOException 
	{
		write(bytes, 0, bytes.length);
	}

	@Override
	public void write(byte[] bytes, int off, int len) throws IOException 
	{
		if (bytes == null) throw new NullPointerException();
		// off + len < 0 catches int overflow of the end index.
		if (off < 0 || off > bytes.length || len < 0 || off + len > bytes.length || off + len < 0)
			throw new IndexOutOfBoundsException();
		else if (len == 0) return;
		for (int i = 0; i < len; i++)
			write(bytes[off + i]);
	}

	@Override
	public void flush() throws IOException 
	{
		flushBuffer();
	}
	
	@Override
	public void close() throws IOException 
	{
		flushBuffer();
	}
	
	protected void flushBuffer() throws AuthenticationException 
	{
		// With no sink, every flush or close throws error 106, even when nothing is buffered.
		if (sink == null)	
			throw new AuthenticationException(106,ValueUtil.getErrorMessage(106));
		sink.consume(buffer,count);
		count = 0;
	}
}
