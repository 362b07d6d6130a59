package IxmeZa;

/**
 * Random bytes for keys, IVs and nonces, from the system's secure random source. The symmetric
 * settings classes take their keys from here.
 */
public final class RandomUtil
{
	private static final SecureRandomSource SOURCE = new SecureRandomSource();

	private RandomUtil()
	{
	}

	/** length fresh random bytes. */
	public static byte[] getBytes(int length)
	{
		byte[] bytes = new byte[length];
		synchronized (SOURCE)
		{
			SOURCE.nextBytes(bytes);
		}
		return bytes;
	}
}
