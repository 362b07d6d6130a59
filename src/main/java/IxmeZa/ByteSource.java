package IxmeZa;

import java.io.IOException;

/**
 * A source of bytes: bytes written to it queue up and are read back in order. Subclasses such as
 * RandomSource produce their bytes instead.
 */
public class ByteSource {
	private byte[] data;
	private int start = 0;
	private int end = 0;

	public ByteSource() {
		this(new byte[0]);
	}

	public ByteSource(byte[] initial) {
		data = new byte[Math.max(256, initial.length)];
		System.arraycopy(initial, 0, data, 0, initial.length);
		end = initial.length;
	}

	/** Queues length bytes of buffer from offset on. */
	public void write(byte[] buffer, int offset, int length) throws IOException {
		if (end + length > data.length) {
			byte[] grown = new byte[Math.max(data.length * 2, end - start + length)];
			System.arraycopy(data, start, grown, 0, end - start);
			end -= start;
			start = 0;
			data = grown;
		}
		System.arraycopy(buffer, offset, data, end, length);
		end += length;
	}

	/** Moves up to length queued bytes into buffer; returns how many, 0 when none are queued. */
	public int read(byte[] buffer, int length) {
		int count = Math.min(length, end - start);
		System.arraycopy(data, start, buffer, 0, count);
		start += count;
		return count;
	}

	/** Fills buffer completely. */
	public void nextBytes(byte[] buffer) {
		if (read(buffer, buffer.length) < buffer.length)
			throw new AuthenticationException(105, "The source has fewer bytes than asked for.");
	}
}
