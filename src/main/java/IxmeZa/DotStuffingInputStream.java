package IxmeZa;

import java.io.IOException;
import java.io.InputStream;

/*
	Takes a source input stream and dot-stuffs it: a period (dot) at the
	beginning of a line is doubled.
	A period encountered anywhere other than the beginning of a line (after an
	LF) is passed verbatim.
*/

class DotStuffingInputStream extends InputStream
{
	private static final byte DOT = 46;
	private static final byte LF = 10;

	InputStream source;
	private byte[] buffer = new byte[0];
	private int bufferPos = 0;
	private int bufferCount = 0;
	private boolean atLineStart = true; // preread line state

	DotStuffingInputStream(InputStream source)
	{
		this.source = source;
	}

	@Override
	public int read() throws IOException
	{
		byte[] buf = new byte[1];
		if (read(buf, 0, 1) == -1)
			return -1;
		else
			return buf[0] & 0XFF; // mask the byte because java has no uint8 type.
											// 255 has same binary representation as -1
											// we want 0-255 as lower 8 bits. ie.unsigned.
											// so preserve the lower 8 bits, and leave the rest 0
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException
	{
		if (length > bufferCount)
		{
			// read more data into buffer
			byte[] newBuf = this.buffer;
			this.buffer = new byte[length];

			// copy available remaining buffer to start.
			System.arraycopy(newBuf, bufferPos, this.buffer, 0, bufferCount);

			// fill remaining buffer space with new data
			int read = source.read(this.buffer, bufferCount, length - bufferCount);

			if (read == -1)
			{
				// no more data available from source, and we have used all from buffer, so return eof
				if (bufferCount == 0) return -1;
			}
			else
				bufferCount += read;

			bufferPos = 0;
		}

		int copied = 0;
		int bufferEnd = bufferPos + bufferCount;
		while (copied < length && bufferPos < bufferEnd)
		{
			if (this.buffer[bufferPos] == DOT && atLineStart)
			{
				// dot at start of line: write an extra dot; the original one is copied on the next pass.
				buffer[offset + copied++] = DOT;
				atLineStart = false;

			}
			else
			{
				if (this.buffer[bufferPos] == LF)
					atLineStart = true;
				else
					atLineStart = false;
				buffer[offset + copied++] = this.buffer[bufferPos++];
			}
		}

		bufferCount = bufferEnd - bufferPos;

		return copied;
	}

	@Override
	public void close() throws IOException
	{
		source.close();
	}
}
