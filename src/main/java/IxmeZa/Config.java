package IxmeZa;

/**
 * Process-wide crypto switches.
 */
final class Config
{
	private Config()
	{
	}

	/** Whether MD5 may be used for message digests (off where only approved algorithms are allowed). */
	static volatile boolean md5Enabled = true;
}
