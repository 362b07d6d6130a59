package IxmeZa;

/**
 * What a TLS layer reads from the socket component it works for: the lock, the TLS settings, the
 * certificate to present, a server certificate the user accepted in advance, and where to send
 * its log lines and certificate prompts.
 */
public interface SocketLayer
{
	Object getLock();

	String getSslProvider();

	/** Bit mask of the protocol versions to enable (see TlsSocketBase). */
	int getSslEnabledProtocols();

	/** Comma-separated cipher suite names, or empty for the runtime's defaults. */
	String getSslEnabledCipherSuites();

	boolean getSslClientMode();

	boolean getSslAuthenticateClients();

	/** The certificate (with private key) this side presents, or null. */
	KeyStoreEntry getSslCert();

	/** An encoded (PEM or DER) server certificate to trust even when the system does not. */
	byte[] getSslAcceptServerCert();

	void onSslLog(String message);

	void onSslServerCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

	void onSslClientCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept);
}
