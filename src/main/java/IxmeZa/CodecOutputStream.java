package IxmeZa;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The output side of CompressionCodec: collects written bytes in a buffer of bufferSize KiB and
 * passes them to out, which subclasses replace with an encoder over the target. Closing ends the
 * encoder and closes the target unless keepOpen is set.
 */
public class CodecOutputStream extends FilterOutputStream {
	private final OutputStream target;
	private boolean keepOpen = false;
	private byte[] buffer = new byte[4 * 1024];
	private int count = 0;
	private boolean closed = false;

	public CodecOutputStream(OutputStream out) {
		super(out);
		this.target = out;
	}

	public void setKeepOpen(boolean keepOpen) {
		this.keepOpen = keepOpen;
	}

	/** Sets the size of the write buffer in KiB (at least 1). */
	public void setBufferSize(int kilobytes) {
		byte[] resized = new byte[Math.max(Math.max(1, kilobytes) * 1024, count)];
		System.arraycopy(buffer, 0, resized, 0, count);
		buffer = resized;
	}

	/** The target as an encoder should see it: closing it only flushes the target. */
	protected OutputStream shieldedTarget() {
		return new FilterOutputStream(target) {
			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
			}

			@Override
			public void close() throws IOException {
				out.flush();
			}
		};
	}

	@Override
	public void write(int b) throws IOException {
		if (closed)
			throw new IOException("Stream closed.");
		if (count == buffer.length)
			drain();
		buffer[count++] = (byte) b;
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		if (closed)
			throw new IOException("Stream closed.");
		if (off < 0 || len < 0 || off + len > b.length)
			throw new IndexOutOfBoundsException();
		if (len >= buffer.length) {
			drain();
			out.write(b, off, len);
			return;
		}
		if (count + len > buffer.length)
			drain();
		System.arraycopy(b, off, buffer, count, len);
		count += len;
	}

	@Override
	public void flush() throws IOException {
		drain();
		out.flush();
	}

	@Override
	public void close() throws IOException {
		if (closed)
			return;
		drain();
		closed = true;
		if (out != target)
			out.close();
		if (keepOpen)
			target.flush();
		else
			target.close();
	}

	private void drain() throws IOException {
		if (count > 0) {
			out.write(buffer, 0, count);
			count = 0;
		}
	}
}
