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
}
