/*
 * Compresses input through a Compressor and writes the result to a ByteSink, XOR-ing each output
 * byte with a key stream from hasher when one is set. deflate feeds input in slices of at most
 * 1000 bytes and drains each slice through a 4096-byte buffer until the compressor asks for more
 * input. finishStream flushes without ending the stream, while finish ends it and writes the
 * remaining bytes.
 */
package IxmeZa;

import java.io.IOException;

class DeflateStream {
	protected ByteHasher hasher = null;

	private byte[] buffer = null;
	protected Compressor compressor = null;
	protected ByteSink output = null;

	public DeflateStream(ByteSink output, Compressor compressor) {
		this.output = output;
		buffer = new byte[4096];
		this.compressor = compressor;
	}

	public DeflateStream(ByteSink output) {
		this(output, new DeflateMatcher());
	}

	public void setLevel(int level) {

		if (compressor instanceof DeflateMatcher) {
			((DeflateMatcher) compressor).setLevel(level);
		}
	}

	private int drainOutput() throws IOException {
		int bytesWritten = compressor.deflate(buffer, 0, buffer.length);
		encryptAndWrite(buffer, bytesWritten);
		return bytesWritten;
	}

	public void encryptAndWrite(byte[] data, int length) throws IOException {
		if (hasher != null) {
			for (int i = 0; i < length; i++) {
				// The key byte is taken before the hasher absorbs the unencrypted byte; swapping
				// the two calls changes every later key byte.
				byte b = (byte) (data[i] ^ hasher.nextKeyByte());
				hasher.updateWith(data[i]);
				data[i] = b;
			}
		}

		if (length > 0) {
			output.write(data, 0, length);
		}
	}

	public void deflate(byte[] buffer, int start, int length) throws IOException {
		while (length > 0) {
			int inp = 1000;
			inp = ((length < inp) ? length : inp);
			compressor.setInput(buffer, start, inp);

			while (!compressor.needsInput()) {
				// A drain that produces nothing while input is still pending throws instead of
				// looping forever.
				if (drainOutput() <= 0 && !compressor.needsInput()) {
					throw new IOException("Failed to deflate input.");
				}
			}

			start += inp;
			length -= inp;
		}
	}

	public void finishStream() throws IOException {
		compressor.flush();
		while (!compressor.flushed()) {
			drainOutput();
		}
		output.flush();
	}

	public void finish() throws IOException {
		compressor.finish();
		while (!compressor.finished()) {
			if (drainOutput() <= 0 && !compressor.finished()) {
				throw new QbException(199, "Unable to deflate all input.");
			}
		}

		int length = compressor.readRemaining(buffer, 0, buffer.length);
		encryptAndWrite(buffer, length);

		output.flush();
	}
}
