package IxmeZa;

/**
 * Input, window and output state shared by the DEFLATE engines. The subclass's read compresses
 * from the window into pending. The state is 0 while compressing, 3 while a flush is asked
 * for, 1 while finishing and 2 once the last block is written.
 */
abstract class CompressorBase implements Compressor {
	protected BitWriter pending;
	protected int state;
	protected long totalIn;

	protected byte[] windowData;
	protected int strStart;
	protected int windowEnd;

	protected byte[] input;
	protected int inputPos;
	protected int inputEnd;

	/** Compresses what it can and copies up to length output bytes to buffer. */
	public abstract int read(byte[] buffer, int offset, int length) throws QbException;

	/** Drops the input and the window so that a new stream can start. */
	public void reset() {
		state = 0;
		totalIn = 0;
		strStart = 0;
		windowEnd = 0;
		input = null;
		inputPos = 0;
		inputEnd = 0;
		pending = new BitWriter();
	}

	/** Copies completed output bytes to buffer. */
	protected int drainOutput(byte[] buffer, int offset, int length) {
		return pending.drainTo(buffer, offset, length);
	}

	@Override
	public int deflate(byte[] buffer, int offset, int length) throws QbException {
		return read(buffer, offset, length);
	}

	@Override
	public void setInput(byte[] buffer, int offset, int length) {
		if (inputPos < inputEnd)
			throw new QbException(199, "Previous input has not been compressed yet.");
		input = buffer;
		inputPos = offset;
		inputEnd = offset + length;
		totalIn += length;
	}

	@Override
	public boolean needsInput() {
		return inputPos >= inputEnd;
	}

	@Override
	public void flush() {
		if (state == 0)
			state = 3;
	}

	@Override
	public boolean flushed() {
		return state != 3 && pending.isEmpty();
	}

	@Override
	public void finish() {
		if (state != 2)
			state = 1;
	}

	@Override
	public boolean finished() {
		return state == 2 && pending.isEmpty();
	}

	@Override
	public int readRemaining(byte[] buffer, int offset, int length) {
		return drainOutput(buffer, offset, length);
	}
}
