package IxmeZa;

/**
 * Process-wide platform switches.
 */
final class PlatformSettings
{
	private PlatformSettings()
	{
	}

	/** Whether certificate stores are opened through the platform's default key store type. */
	static volatile boolean useDefaultKeyStore = false;
}
