package IxmeZa;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Certificate store helpers over the JDK: the KeyStore for a store type, certificate parsing and
 * digests of certificate data.
 */
final class CertUtil
{
	private CertUtil()
	{
	}

	/**
	 * An empty KeyStore for a store type: PKCS#12 for types 2 and 3 (PFX file or blob), JKS for
	 * types 4 and 5 (Java key store file or blob).
	 *
	 * @param provider Name of the security provider, or null/empty for the first that offers it.
	 */
	static KeyStore createKeyStore(int storeType, String provider) throws GeneralSecurityException
	{
		String type = storeType == 2 || storeType == 3 ? "PKCS12" : "JKS";
		if (provider == null || provider.length() == 0)
			return KeyStore.getInstance(type);
		return KeyStore.getInstance(type, provider);
	}

	/** The X.509 certificate in DER or PEM form. */
	static X509Certificate parseCertificate(byte[] data)
	{
		try
		{
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(data));
		}
		catch (Exception ex)
		{
			throw new ProviderException(271, "Cannot read certificate: " + ProviderException.messageOf(ex));
		}
	}

	/** The digest of data with a JDK message digest ("MD5", "SHA1", "SHA-256"...). */
	static byte[] digest(String algorithm, byte[] data)
	{
		try
		{
			return MessageDigest.getInstance(algorithm).digest(data);
		}
		catch (Exception ex)
		{
			throw new ProviderException(271, "Cannot compute " + algorithm + " digest: " + ProviderException.messageOf(ex));
		}
	}
}
