package IxmeZa;

/**
 * Encodes and decodes data. Decoding: setInput, process, getOutput. Encoding: setData, execute,
 * getResult. The one algorithm is BASE32 (RFC 4648: A-Z and 2-7, padded with '=' to a multiple
 * of eight characters); decoding also takes lower case and skips padding and white space.
 */
class EncodingEngine {
	static final int BASE32 = 13;

	private static final String BASE32_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
	private static final byte[] EMPTY = new byte[0];

	private int algorithm;
	private byte[] input = EMPTY;
	private byte[] output = EMPTY;
	private byte[] data = EMPTY;
	private byte[] result = EMPTY;

	/**
	 * Takes the owner and event sink of the component pattern; this engine raises no events.
	 */
	EncodingEngine(Object owner, Object sink) {
	}

	void reset() {
		algorithm = 0;
		input = output = data = result = EMPTY;
	}

	void setAlgorithm(int algorithm) {
		this.algorithm = algorithm;
	}

	/** Sets the encoded text to decode. */
	void setInput(byte[] buf, int offset, int length) {
		input = copy(buf, offset, length);
	}

	/** Sets the data to encode. */
	void setData(byte[] buf, int offset, int length) {
		data = copy(buf, offset, length);
	}

	/** The decoded data. */
	byte[] getOutput() {
		return output;
	}

	/** The encoded text. */
	byte[] getResult() {
		return result;
	}

	/**
	 * Decodes the input into the output.
	 *
	 * @throws InvalidParameterException for an unknown algorithm or a character outside the
	 *                                   alphabet
	 */
	void process() {
		checkAlgorithm();
		byte[] out = new byte[input.length * 5 / 8];
		int count = 0;
		int bits = 0;
		int buffer = 0;
		for (int i = 0; i < input.length; i++) {
			char ch = Character.toUpperCase((char)(input[i] & 0xFF));
			if (ch == '=' || Character.isWhitespace(ch)) continue;
			int value = BASE32_ALPHABET.indexOf(ch);
			if (value < 0) throw new InvalidParameterException("Invalid Base32 character '" + ch + "'.");
			buffer = (buffer << 5) | value;
			bits += 5;
			if (bits >= 8) {
				bits -= 8;
				out[count++] = (byte)(buffer >> bits);
			}
		}
		output = copy(out, 0, count);
	}

	/**
	 * Encodes the data into the result.
	 *
	 * @throws InvalidParameterException for an unknown algorithm
	 */
	void execute() {
		checkAlgorithm();
		byte[] out = new byte[(data.length + 4) / 5 * 8];
		int count = 0;
		int bits = 0;
		int buffer = 0;
		for (int i = 0; i < data.length; i++) {
			buffer = (buffer << 8) | (data[i] & 0xFF);
			bits += 8;
			while (bits >= 5) {
				bits -= 5;
				out[count++] = (byte)BASE32_ALPHABET.charAt((buffer >> bits) & 31);
			}
		}
		if (bits > 0) out[count++] = (byte)BASE32_ALPHABET.charAt((buffer << (5 - bits)) & 31);
		while (count < out.length) out[count++] = '=';
		result = out;
	}

	private void checkAlgorithm() {
		if (algorithm != BASE32) throw new InvalidParameterException("Unsupported encoding algorithm " + algorithm + ".");
	}

	private static byte[] copy(byte[] buf, int offset, int length) {
		byte[] copy = new byte[length];
		System.arraycopy(buf, offset, copy, 0, length);
		return copy;
	}
}
