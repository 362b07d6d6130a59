package IxmeZa;

/**
 * Input and output state of a compressor that codes a byte stream: setInput hands it data,
 * encode codes what it can and moves compressed bytes out, finish asks for the end of the
 * stream. The state is 0 before the first call, 3 while coding, 1 while finishing and 2 once
 * the stream is complete. Coded bits collect in bitWriter and pass through outBuffer on their
 * way out.
 */
abstract class StreamCompressorBase {
	protected BitWriter bitWriter;
	protected int state;
	protected long byteCount;

	protected byte[] outBuffer;
	protected int outStart;
	protected int outEnd;

	protected byte[] input;
	protected int inputPos;
	protected int inputEnd;

	/** Codes what it can and copies up to size compressed bytes to buffer; returns the count. */
	public abstract int encode(byte[] buffer, int offset, int size);

	public void setInput(byte[] buffer, int offset, int length) {
		if (inputPos < inputEnd)
			throw new QbException(199, "Previous input has not been compressed yet.");
		input = buffer;
		inputPos = offset;
		inputEnd = offset + length;
	}

	/** True once all input handed over by setInput has been taken in. */
	public boolean needsInput() {
		return inputPos >= inputEnd;
	}

	/** Asks for the end of the stream; the next encode calls write it. */
	public void finish() {
		if (state != 2)
			state = 1;
	}

	public boolean finished() {
		return state == 2 && outStart == outEnd && bitWriter.isEmpty();
	}

	/** Copies output bytes that are already complete without coding more. */
	public int readRemaining(byte[] buffer, int offset, int size) {
		return drainOutput(buffer, offset, size);
	}

	/** Drops input and output so that a new stream can start. */
	public void reset() {
		state = 0;
		byteCount = 0L;
		outStart = 0;
		outEnd = 0;
		input = null;
		inputPos = 0;
		inputEnd = 0;
		bitWriter = new BitWriter();
	}

	/** Takes the next input byte (0-255), or -1 when the input handed over is used up. */
	protected int nextInputByte() {
		if (inputPos >= inputEnd)
			return -1;
		byteCount++;
		return input[inputPos++] & 0xff;
	}

	/** Copies completed output bytes, by way of outBuffer, to buffer. */
	protected int drainOutput(byte[] buffer, int offset, int size) {
		if (outStart == outEnd) {
			outStart = 0;
			outEnd = bitWriter.drainTo(outBuffer, 0, outBuffer.length);
		}
		int count = Math.min(size, outEnd - outStart);
		System.arraycopy(outBuffer, outStart, buffer, offset, count);
		outStart += count;
		return count;
	}
}
