package IxmeZa;

import java.io.File;
import java.security.KeyStore;

/**
 * Key store back-end for the system store (types 11 and 12): the Java runtime's trusted
 * certificates (lib/security/cacerts, or the file named by javax.net.ssl.trustStore).
 */
class SystemKeyStoreAccess extends DefaultKeyStoreAccess
{
	@Override
	public void open(int storeType, byte[] storeBytes, String password)
	{
		String path = System.getProperty("javax.net.ssl.trustStore");
		if (path == null || path.length() == 0)
			path = System.getProperty("java.home") + File.separator + "lib" + File.separator + "security" + File.separator + "cacerts";
		String storePassword = System.getProperty("javax.net.ssl.trustStorePassword");
		try
		{
			keyStore = KeyStore.getInstance(new File(path), storePassword == null ? null : storePassword.toCharArray());
		}
		catch (Exception e)
		{
			throw new ValidationException(e, 271, "Cannot open the system certificate store: " + QbException.describe(e));
		}
	}
}
