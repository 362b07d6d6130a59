/*
 * RandomSource that fills any caller-supplied buffer from one SecureRandom instance, created in
 * the constructor and reused for every nextBytes call; the buffer's length decides how many bytes
 * are produced.
 */
package IxmeZa;

import java.security.SecureRandom;

/** Source used to create an arbitrary length of cryptographically secure random data **/
public class SecureRandomSource extends RandomSource
{
	private SecureRandom random = null;

	/** Constructs a new object of this type. */
	public SecureRandomSource()
	{
		random = new SecureRandom();
	}

	/** Fill the buffer with the random combination of bytes using the secured random object. **/
	@Override
	public void nextBytes(byte[] rd)
	{
		random.nextBytes(rd);
	}
}
