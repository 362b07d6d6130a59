package IxmeZa;

/**
 * Collects bits least significant bit first, as DEFLATE packs them, and keeps the completed
 * bytes until they are drained. Trailing bits stay in the bit buffer until more bits complete a
 * byte or finish pads them.
 */
class BitWriter {
	private byte[] data = new byte[1024];
	private int start = 0;
	private int end = 0;

	// Bits not yet forming a whole byte; the lowest bit is written first.
	private int bitBuffer = 0;
	private int bitCount = 0;

	/** Appends the low count bits of value (count from 0 to 24). */
	public void writeBits(int value, int count) {
		if (count <= 0)
			return;
		bitBuffer |= (value & ((1 << count) - 1)) << bitCount;
		bitCount += count;
		while (bitCount >= 8) {
			putByte(bitBuffer);
			bitBuffer >>>= 8;
			bitCount -= 8;
		}
	}

	/** Pads the last partial byte with zero bits so that it can be drained. */
	public void finish() {
		if (bitCount > 0) {
			putByte(bitBuffer);
			bitBuffer = 0;
			bitCount = 0;
		}
	}

	/** True when no whole byte waits to be drained. */
	public boolean isEmpty() {
		return start == end;
	}

	/** Moves up to len completed bytes into buf at off and returns how many were moved. */
	public int drainTo(byte[] buf, int off, int len) {
		int count = Math.min(len, end - start);
		System.arraycopy(data, start, buf, off, count);
		start += count;
		if (start == end) {
			start = 0;
			end = 0;
		}
		return count;
	}

	private void putByte(int value) {
		if (end == data.length) {
			if (start > 0) {
				System.arraycopy(data, start, data, 0, end - start);
				end -= start;
				start = 0;
			}
			if (end == data.length) {
				byte[] grown = new byte[data.length * 2];
				System.arraycopy(data, 0, grown, 0, end);
				data = grown;
			}
		}
		data[end++] = (byte) value;
	}
}
