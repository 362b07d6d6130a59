package IxmeZa;

import java.io.IOException;

/**
 * Implements a DEFLATE codec producing a zlib stream.
 * 
 */
class DeflateCodec {
	private static byte HEADER[] = { 120, -100 };
	private byte buffer[];
	private Compressor deflater;
	private boolean needsHeader;
	private StreamChecksum checksum;

	/** Creates and initializes the DEFLATE codec. */
	public DeflateCodec() {
		this.buffer = null;
		this.deflater = null;
		this.needsHeader = false;
		this.checksum = new StreamChecksum();
		this.buffer = new byte[4096];
		this.needsHeader = true;
		this.deflater = new DeflateMatcher();
	}

	/*
	 * Internal helper function that drains the current contents of the deflater
	 * to the specified output stream.
	 */
	private int drainOutput(ByteArrayBuilder output) throws IOException {
		int outputBytes = this.deflater.deflate(buffer, 0, buffer.length);
		if (outputBytes > 0)
			output.appendBytes(buffer, 0, outputBytes);
		return outputBytes;
	}

	/** Compresses/deflates the provided data and returns the result. */
	public byte[] deflate(byte[] input) throws IOException {
		return deflate(input, 0, input.length);
	}

	/** Compresses/deflates the provided data and returns the result. */
	public byte[] deflate(byte[] input, int offset, int length)
			throws IOException {
		ByteArrayBuilder output = new ByteArrayBuilder();
		if (needsHeader) {
			writeHeader(output);
			needsHeader = false;
		}
		checksum.update(input, offset, length);
		int total = length;
		while (total > 0) {
			int buflen = total < 1000 ? total : 1000;
			deflater.setInput(input, offset, buflen);
			while (!deflater.needsInput()) {
				if (drainOutput(output) <= 0 && !deflater.needsInput())
					throw new IOException("Failed to deflate input.");
			}
			offset += buflen;
			total -= buflen;
		}
		return output.toArray();
	}

	/** Finish/terminate the DEFLATE stream. */
	public byte[] finish() throws IOException {
		ByteArrayBuilder output = new ByteArrayBuilder();
		if (needsHeader)
			writeHeader(output);
		output.appendBytes(flush());
		deflater.finish();
		while (!deflater.finished())
			drainOutput(output);
		writeChecksum(output);
		return output.toArray();
	}

	/** Flushes the deflater and returns any remaining data in the output. */
	public byte[] flush() throws IOException {
		ByteArrayBuilder output = new ByteArrayBuilder();
		deflater.flush();
		while (!deflater.flushed()) {
			if (drainOutput(output) <= 0 && !deflater.flushed())
				throw new AuthenticationException(199,
						"Unable to deflate all input.");
		}
		int outlen = deflater.readRemaining(buffer, 0, buffer.length);
		output.appendBytes(buffer, 0, outlen);
		return output.toArray();
	}

	/*
	 * Writes the deflate stream header to the output stream.
	 */
	private void writeHeader(ByteArrayBuilder output) {
		output.appendBytes(HEADER, 0, 2);
	}

	/*
	 * Writes the adler checksum to the output stream.
	 */
	private void writeChecksum(ByteArrayBuilder output) {
		byte sum[] = checksum.getBytes();
		output.appendBytes(sum, 0, sum.length);
	}
}
