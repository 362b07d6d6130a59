/*
 * Wraps an InputStream and hands out decompressed bytes. read asks the Decompressor for output
 * and, whenever it needs more, refills it from the source one buffer at a time. An optional
 * checksum is updated over every decompressed range and checked against expectedChecksum on close.
 * Subclasses can collect trailing bytes the decoder did not consume with readFooter, and can
 * override finish, which close calls once decompression is complete.
 */
package IxmeZa;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class is a stream reader that decompresses the byte stream.
 *
 */

public class DecompressInputStream extends InputStream {
	/**
	 * Input stream to read data from.
	 */
	protected InputStream input;
	
	/**
	 * Specifies whether reading returns 0 when the input stream delivers no bytes.
	 */
	private boolean eofAllowed = false;
	
	/**
	 * Decompressor.
	 */
	protected Decompressor decoder;
	
	/**
	 * Temporary buffer.
	 */
	protected byte[] buffer;
	
	/**
	 * Result of the last read from the source; negative once the source reported end of stream.
	 */
	protected int lastRead;
	
	/**
	 * Number of bytes read from the input stream.
	 */
	protected long totalRead = 0;
	
	/**
	 * Whether the stream has been closed.
	 */
	protected boolean closed;

	/**
	 * Stays null unless set, in which case no checksum is kept and close skips the comparison.
	 */
	protected java.util.zip.Checksum checksum = null;
	
	/**
	 * Zero turns the checksum comparison in close off.
	 */
	int expectedChecksum = 0;
	
	/**
	 * One-byte scratch array that lets read() reuse the bulk read path.
	 */
	private byte[] singleByte = new byte[1];
	
	/**
	 * When true, close also closes the wrapped source stream; by default the source stays open.
	 */
	protected boolean closeInput = false;
	
	public void setCloseInput(boolean v) {
		closeInput = v;
	}
	
	/**
	 * Creates decompression input stream.
	 * @param in The input stream to read data from.
	 */
	public DecompressInputStream(InputStream in) {
		input = in;
		decoder = new Decompressor();
		lastRead = 0;
		buffer = new byte[4096];
		closed = false;
	}

	/**
	 * Creates decompression input stream.
	 * @param in Input stream to read data from.
     * @param decoder Decompressor object.
     * @param bufferSize Decompression buffer size.
	 */
	public DecompressInputStream(InputStream in, Decompressor decoder, int bufferSize) {
		// Unlike the first constructor, the caller supplies the decoder and the buffer size; a
		// larger buffer means fewer reads from the source.
		input = in;
		this.decoder = decoder;
		lastRead = 0;
		buffer = new byte[bufferSize];
		expectedChecksum = 0;
		closed = false;
	}

	/**
	 * Returns 0 once decompression has finished, otherwise 1.
     * @exception IOException Thrown if the stream was already closed.
	 */
	@Override
	public int available() throws IOException {
		if (closed) {
            throw new IOException("Input stream was already closed.");
		}
		// Reports 1 as long as more output may come, not the real number of bytes available.
		if (decoder.isFinished()) {
			return 0;
		}

		return 1;
	}
	
	@Override
	public void close() throws IOException {
		if (closed) {
			return;
		}
		// The checksum is compared first; on a mismatch only the source is released and the exception
		// leaves the stream marked open.
		if (expectedChecksum != 0 && checksum != null && expectedChecksum != (int) checksum.getValue()) {
			if (closeInput) {
				input.close();
			}
            throw new CodecException(127, "The CRC checksum is incorrect.");
		}
		// finish runs only if the decoder reached its end, so a stream closed part way through
		// skips it.
		if (decoder.isFinished()) {
			finish();
		}
		if (closeInput) {
			input.close();
		}
		closed = true;
	}

	/**
	 * Reads the next chunk data from the input stream.
	 * @return The number of bytes read. A negative value indicates the end
	 * of the input stream.
     * @exception IOException Thrown if reading fails.
	 */
	protected int fillBuffer() throws IOException {
		// A negative count tells the decoder the input has ended; otherwise the freshly read bytes
		// become its new input.
		lastRead = input.read(buffer, 0, buffer.length);
		totalRead += Math.max(lastRead, 0);
		if (lastRead < 0) {
			decoder.endInput();
		} else if (lastRead > -1) {
			decoder.setInput(buffer, 0, lastRead);
		}
		return lastRead;
	}
	
	@Override
	public int read() throws IOException {
		if (read(singleByte, 0, 1) > 0) {
			// Masks the byte into 0 to 255 so that -1 can only mean end of stream.
			return singleByte[0] & 255;
		}
		return -1;
	}
	

	/**
	 * Reads the next chunk of data from the input stream.
	 * @param b Buffer to read data to.
     * @param off Position in the buffer to start at.
     * @param len Number of bytes to read.
     * @return The number of bytes read. The value of -1 indicates the end of stream.
     * @exception CodecException Thrown if decompression error occurs.
	 */
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (closed) {
            throw new IOException("Input stream was already closed.");
		}
		int nread;
		// Rejects a range that does not fit in b before any decoding happens.
		if (off < 0 || off + len > b.length) {
            throw new ArrayIndexOutOfBoundsException("Array index out of bounds.");
		}
		if (len == 0) {
			return 0;
		}

		// Loops until the decoder produces bytes, reports that it has finished, or needs input
		// that the source cannot supply.
		do {
			int res = decoder.decompress(b, off, len);
			// The checksum covers only the bytes just written, at off for res bytes.
			if (checksum != null) {
				checksum.update(b, off, res);
			}
			if (res > 0) {
				return res;
			} else if (decoder.isFinished()) {
				return -1;
			} else if (decoder.needsInput()) {
				try {
					nread = fillBuffer();
				} catch (CodecException e) {
					if (res > 0) {
						return res;
					}
					throw e;
				}
				// With eofAllowed set, a source read that returns no bytes ends the call with 0
				// instead of looping again.
				if (nread == 0 && eofAllowed) {
					break;
				}
			} else {
                // Having no output while neither finished nor waiting for input is treated as
                // error 199.
                throw new CodecException(199, "Internal error.");
			}
		} while (true);

		return 0;
	}

	/**
	 * Skip bytes in the input stream
	 * @param n bytes to skip
	 */
	@Override
	public long skip(long n) throws IOException {
		// Skips by decompressing into a scratch buffer up to 1000 bytes at a time; for example, n
		// = 2500 reads 1000, 1000 and then 500.
		byte[] buf = new byte[1000];
		int r;
		int k;
		long skipped = n;
		while ((r = read(buf, 0, (int)(n > 1000? 1000 : n))) > 0) {
			k = r;
			n -= k;
			if (n == 0) {
				break;
			}
		}
		// Returns how many bytes were actually consumed, which is less than requested if the
		// stream ends first.
		return skipped - n;
	}
	
	/**
	 * Sets whether reading returns 0 when the input stream delivers no bytes.
	 * @param value Boolean value.
	 */
	public void setEofAllowed(boolean value) {
		eofAllowed = value;
	}
	
	/**
	 * Finishes processing.
	 * To be overridden in the derived class if necessary.
     * @exception IOException Thrown if an error occurs.
	 */
	protected void finish() throws IOException {
	}
	
	/**
	 * Reads the footer from the input data.
	 * @param size Footer size.
     * @return Footer data.
     * @exception CodecException Thrown if the footer is truncated or absent.
	 */
	protected byte[] readFooter(int size) throws CodecException {
		byte[] footer = new byte[size];
		// The footer starts with bytes already sitting in the decoder's unconsumed input; any
		// shortfall is read from the source one byte at a time.
		byte[] buffered = decoder.remainingInput(size);
		System.arraycopy(buffered, 0, footer, 0, buffered.length);
		if (buffered.length < size) {
			try {
				for (int i = buffered.length; i < size; i++) {
					int value = input.read();
					totalRead++;
					// End of stream or an I/O error while the footer is incomplete both become
					// error 127.
					if (value == -1) {
                        throw new CodecException(127, "The footer is truncated or absent.");
					}
					footer[i] = (byte)value;
				}
			} catch (IOException e) {
				throw new CodecException(127, "The footer is truncated or absent.");
			}
		}
		return footer;
	}
}
