package IxmeZa;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * The primary pseudo-random generator: the JDK's SHA1PRNG, restarted from each seed, so one
 * seed always gives the same sequence.
 */
public class PrimaryRandom
{
	private SecureRandom random;

	public PrimaryRandom()
	{
		setSeed(SeedUtils.generateSeed());
	}

	/** Restarts the sequence from seed. */
	public void setSeed(byte[] seed)
	{
		try {
			random = SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException e) {
			throw new CryptoException("The SHA1PRNG generator is not available.");
		}
		random.setSeed(seed);
	}

	public void fillBytes(byte[] buffer)
	{
		random.nextBytes(buffer);
	}

	public int nextInt()
	{
		return random.nextInt();
	}
}
