package IxmeZa;

/**
 * A DEFLATE engine fed with input and drained of compressed output: setInput hands it data,
 * deflate moves compressed bytes out, flush ends the current block and finish ends the stream.
 */
interface Compressor {

	/** Compresses what it can and copies up to length output bytes to buffer; returns the count. */
	int deflate(byte[] buffer, int offset, int length) throws QbException;

	void setInput(byte[] buffer, int offset, int length);

	/** True once all input handed over by setInput has been taken in. */
	boolean needsInput();

	/** Asks for the pending input to be written out in a block that is not the last one. */
	void flush();

	boolean flushed();

	/** Asks for the pending input to be written out and the stream to be closed by a last block. */
	void finish();

	boolean finished();

	/** Copies output bytes that are already complete without compressing more. */
	int readRemaining(byte[] buffer, int offset, int length);
}
