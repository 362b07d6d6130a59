package IxmeZa;

/**
 * Random bytes from the RC4 keystream, keyed once with 32 bytes of the system's secure random
 * source.
 */
public class Rc4RandomGenerator extends RandomSource
{
	private Rc4Cipher keystream = new Rc4Cipher();

	public Rc4RandomGenerator()
	{
		byte[] seed = new byte[32];
		super.nextBytes(seed);
		keystream.setKey(seed);
	}

	@Override
	public synchronized void nextBytes(byte[] buffer)
	{
		keystream.processBytes(buffer);
	}
}
