package IxmeZa;

import java.security.cert.X509Certificate;

/**
 * A certificate with its private key, as the S/MIME signer uses it; the store entry is a
 * {@link KeyStoreEntry}.
 */
class Certificate extends KeyStoreEntry
{
	public Certificate()
	{
	}

	public Certificate( int storeType, byte[] storeBytes, String storeName, String subjectDn, byte[] passwordBytes )
	{
		super( storeType, storeBytes, storeName, subjectDn, passwordBytes );
	}

	public Certificate( byte[] data )
	{
		super( data );
	}

	/** The public key algorithm (for example RSA). */
	public String getAlgorithm()
	{
		return getPublicKeyAlgorithm();
	}

	/** The chain from this certificate up, each as a Certificate without a private key. */
	public Certificate[] getChain()
	{
		java.security.cert.Certificate[] chain = getCertificateChain();
		if ( chain == null )
			return null;
		Certificate[] result = new Certificate[chain.length];
		for ( int i = 0; i < chain.length; i++ )
		{
			result[i] = new Certificate();
			result[i].setCertificate( (X509Certificate) chain[i] );
		}
		return result;
	}

	/** The DER encoding of the certificate. */
	public byte[] getEncoded()
	{
		return getCertificateBytes();
	}

	public String getIssuerName()
	{
		return getIssuer();
	}

	/** The JCA provider for the private key; null, the default provider. */
	public String getProvider()
	{
		return null;
	}
}
