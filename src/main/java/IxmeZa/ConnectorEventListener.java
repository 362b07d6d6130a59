package IxmeZa;

/**
 * Events of an HTTP transfer (RemoteConnectorClient) that its owner answers.
 */
public interface ConnectorEventListener
{
	/**
	 * The server presented a certificate that the JDK does not trust. The listener sets
	 * accept[0] to true to go on with the connection anyway.
	 *
	 * @param certEncoded the DER encoding of the server's certificate
	 * @param certSubject the subject of the certificate
	 * @param certIssuer the issuer of the certificate
	 * @param status why the certificate is not trusted
	 * @param accept accept[0] is false on entry; true accepts the certificate
	 */
	void checkDigest(byte[] certEncoded, String certSubject, String certIssuer, String status, boolean[] accept);

	/** Status text about the transfer (the reply's status line). */
	void notifyStatus(String message);
}
