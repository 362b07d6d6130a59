package IxmeZa;

/**
 * Helpers of the one-time password generator.
 */
class OtpUtil {
	static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	/** Appends counter as length bytes, most significant first. */
	static void encodeCounter(ByteBuilder out, long counter, int length) {
		for (int i = length - 1; i >= 0; i--) {
			out.append((byte)(counter >>> (8 * i)));
		}
	}

	/** Appends length random bytes. */
	static void fillSecret(ByteBuilder out, int length) {
		out.append(RandomBytes.randomBytes(length));
	}
}
