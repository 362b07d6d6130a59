/*
 * The end of a BlockCipherOutputStream: each block is first handed to the callback, which may
 * transform it in place, and then written to the stream.
 */
package IxmeZa;

import java.io.IOException;
import java.io.OutputStream;

class CipherSink
{
	private final OutputStream stream;
	private final WriteListener callback;

	CipherSink(OutputStream stream, WriteListener callback)
	{
		this.stream = stream;
		this.callback = callback;
	}

	void write(byte[] block, int length) throws IOException
	{
		if (callback != null)
			callback.writeBlock(block, 0, length);
		stream.write(block, 0, length);
	}

	void flush() throws IOException
	{
		stream.flush();
	}

	void close() throws IOException
	{
		stream.close();
	}
}
