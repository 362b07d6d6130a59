package IxmeZa;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * An OutputStream that deflates what is written to it between a header and a trailer that the
 * subclass writes through sink: the header before the first data (or at close when nothing was
 * written), the trailer after the last block.
 */
public abstract class FramedOutputStream extends OutputStream {

	/** Passes bytes to the wrapped stream; writeRaw is there for the frame bytes. */
	protected static class Sink implements ByteSink {
		private final OutputStream target;

		Sink(OutputStream target) {
			this.target = target;
		}

		public void writeRaw(byte[] data, int offset, int length) throws IOException {
			target.write(data, offset, length);
		}

		@Override
		public void write(byte[] data, int offset, int length) {
			try {
				target.write(data, offset, length);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}

		@Override
		public void flush() {
			try {
				target.flush();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	protected Sink sink;
	private final OutputStream target;
	private final DeflateStream deflater;
	private boolean headerWritten = false;
	private boolean closed = false;

	public FramedOutputStream(OutputStream os) {
		this.target = os;
		this.sink = new Sink(os);
		this.deflater = new DeflateStream(this.sink);
	}

	protected abstract void writeHeader() throws IOException;

	protected abstract void writeTrailer() throws IOException;

	@Override
	public void write(int b) throws IOException {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		if (closed)
			throw new IOException("Stream closed.");
		if (off < 0 || len < 0 || off + len > b.length)
			throw new IndexOutOfBoundsException();
		try {
			if (!headerWritten) {
				writeHeader();
				headerWritten = true;
			}
			deflater.deflate(b, off, len);
		} catch (UncheckedIOException e) {
			throw e.getCause();
		}
	}

	/** Ends the current block and passes its completed bytes on to the wrapped stream. */
	@Override
	public void flush() throws IOException {
		if (closed || !headerWritten)
			return;
		try {
			deflater.finishStream();
		} catch (UncheckedIOException e) {
			throw e.getCause();
		}
	}

	/** Writes the last block and the trailer, then closes the wrapped stream. */
	@Override
	public void close() throws IOException {
		if (closed)
			return;
		closed = true;
		try {
			if (!headerWritten) {
				writeHeader();
				headerWritten = true;
			}
			deflater.finish();
			writeTrailer();
		} catch (UncheckedIOException e) {
			throw e.getCause();
		}
		target.close();
	}
}
