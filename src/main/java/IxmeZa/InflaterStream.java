package IxmeZa;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates zlib data taken from a ByteSource. Buffered, it takes the queued input in chunks;
 * otherwise one byte at a time, so it takes no byte after the end of the compressed data.
 * Synchronous, a read that finds no input queued returns 0 (more may be written to the source
 * later); otherwise it ends the stream.
 */
class InflaterStream extends InputStream
{
	private final ByteSource source;

	private final Inflater inflater = new Inflater();

	private final byte[] input = new byte[4096];

	private boolean buffered;

	private boolean synchronous;

	InflaterStream(ByteSource source)
	{
		this.source = source;
	}

	void setBuffered(boolean buffered)
	{
		this.buffered = buffered;
	}

	void setSynchronous(boolean synchronous)
	{
		this.synchronous = synchronous;
	}

	@Override
	public int read() throws IOException
	{
		// a single-byte read cannot say "none yet": no queued input reads as the end
		byte[] one = new byte[1];
		return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xff;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException
	{
		if (len == 0)
			return 0;
		try
		{
			int total = 0;
			while (total < len && !inflater.finished())
			{
				int n = inflater.inflate(b, off + total, len - total);
				total += n;
				if (n > 0 || total == len)
					continue;
				if (inflater.needsDictionary())
					throw new IOException("Compressed data needs a preset dictionary.");
				int got = source.read(input, buffered ? input.length : 1);
				if (got == 0)
					break;
				inflater.setInput(input, 0, got);
			}
			if (total == 0 && (inflater.finished() || !synchronous))
				return -1;
			return total;
		}
		catch (DataFormatException e)
		{
			throw new IOException("Invalid compressed data: " + e.getMessage(), e);
		}
	}

	@Override
	public void close()
	{
		inflater.end();
	}
}
