/*
 * ByteSource backed by SecureRandom, plus a static generator of random passwords.
 */
package IxmeZa;

import java.security.SecureRandom;

public class RandomSource extends ByteSource {
	private SecureRandom random = null;

	public RandomSource() {
		random = new SecureRandom();
	}

	@Override
	public void nextBytes(byte[] buffer) {
		random.nextBytes(buffer);
	}

	private static final String PASSWORD_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	/** A random password of length letters and digits. */
	public static String generate(int length) {
		SecureRandom r = new SecureRandom();
		StringBuilder password = new StringBuilder(length);
		// Each character is drawn uniformly from the 62 letters and digits; length 0 gives an
		// empty string, and a negative length makes the StringBuilder constructor throw.
		for (int i = 0; i < length; i++) {
			password.append(PASSWORD_CHARS.charAt(r.nextInt(PASSWORD_CHARS.length())));
		}
		return password.toString();
	}
}
