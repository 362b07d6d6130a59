package IxmeZa;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * A certificate store that KeyStoreEntry reads. Entries are addressed by their handle (the
 * alias in the store); the store password given to open also opens the private keys.
 */
interface KeyStoreAccess
{
	/** Opens the store: storeBytes is a file name or the store's contents, by storeType. */
	void open(int storeType, byte[] storeBytes, String password);

	/** The first entry whose subject contains subject ("*" for the first entry, keys first). */
	CertificateEntry findEntry(String subject, byte[] password);

	Certificate[] getCertificateChain(String handle);

	String getAlias(String handle);

	boolean hasPrivateKey(String handle);

	String findAlias(String subject, byte[] certificateBytes);

	/** The key algorithm code when the store knows it (1 RSA, 2 DSA), otherwise -1. */
	int getKeyAlgorithm();

	PrivateKey getPrivateKey(String handle, String password);

	PublicKey getPublicKey(String subject, byte[] certificateBytes);

	void addCertificate(X509Certificate certificate);
}
