package IxmeZa;

import java.util.Arrays;

/**
 * BufferStream kept in memory: bytes are written at any position (the store grows to fit) and
 * read back in order from the start.
 */
class SimpleBufferStream extends BufferStream {
	private byte[] data = new byte[0];
	private int length;
	private int readPosition;

	@Override
	public void write(long pos, byte[] b, int offset, int len) {
		int end = (int) pos + len;
		if (end > data.length)
			data = Arrays.copyOf(data, Math.max(end, data.length * 2));
		System.arraycopy(b, offset, data, (int) pos, len);
		length = Math.max(length, end);
	}

	/** Reads up to len bytes; returns how many, -1 when all bytes have been read. */
	@Override
	public long read(byte[] b, int offset, int len) {
		if (readPosition >= length)
			return -1;
		int count = Math.min(len, length - readPosition);
		System.arraycopy(data, readPosition, b, offset, count);
		readPosition += count;
		return count;
	}
}
