package IxmeZa;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * Base of the JSSE TLS layer: everything but building the SSLContext and its managers, which
 * the subclass does in wrapSocket. It reads its settings from the socket component
 * (SocketLayer): the provider, the protocol versions (a bit mask, see protocolMasks), the cipher
 * suites, client or server mode, the certificate to present and a server certificate the user
 * trusts in advance. finishSocket completes the handshake, so a certificate that is refused
 * fails the connection. Log lines and certificate prompts go back to the component.
 */
abstract class TlsSocketBase
{
	/** Protocol names and their bits in the enabled-protocols mask. */
	static final String[] PROTOCOL_NAMES = { "SSLv3", "TLSv1", "TLSv1.1", "TLSv1.2", "TLSv1.3" };
	static final int[] PROTOCOL_MASKS = { 0x30, 0xC0, 0x300, 0xC00, 0x3000 };
	/** TLS 1.2 and TLS 1.3. */
	static final int DEFAULT_PROTOCOLS = 0xC00 | 0x3000;

	protected final SocketLayer layer;
	/** The object the connection works for; it may ask for the whole chain (ConnectionOptions). */
	protected final Object connectionOptions;
	protected final Object lock;
	protected String protocolName = "TLS";
	protected String defaultAlgorithm = "PKIX";
	protected String trustAlgorithm = "PKIX";
	protected String trustProvider = "";
	protected String sslProvider;
	protected String[] protocolNames = PROTOCOL_NAMES;
	protected int[] protocolMasks = PROTOCOL_MASKS;
	protected int enabledProtocolMask;
	/** The certificate and key this side presents, or null. */
	protected KeyStoreEntry keyEntry;
	/** A server certificate to trust even when the system does not, or null. */
	protected X509Certificate trustedCertificate;
	/** The certificate the server presented in the last handshake. */
	protected KeyStoreEntry serverCertEntry;
	/** The TLS socket made by wrapSocket. */
	protected SSLSocket socket;
	private Exception lastError;

	TlsSocketBase(SocketLayer layer, Object options)
	{
		this.layer = layer;
		this.connectionOptions = options;
		this.lock = layer.getLock();
		this.sslProvider = layer.getSslProvider() == null ? "" : layer.getSslProvider();
		this.enabledProtocolMask = layer.getSslEnabledProtocols();
		this.keyEntry = layer.getSslCert();
		this.trustedCertificate = parseCertificate(layer.getSslAcceptServerCert());
	}

	protected abstract void initKeyManagers();

	protected abstract void initTrustManagers() throws ValidationException;

	protected abstract void clearSslContext();

	protected abstract void wrapSocket(Socket rawSocket, String host, boolean reuse, boolean autoClose) throws ValidationException;

	public SSLSocket getSocket()
	{
		return socket;
	}

	public KeyStoreEntry getServerCertEntry()
	{
		return serverCertEntry;
	}

	private static X509Certificate parseCertificate(byte[] data)
	{
		if (data == null || data.length == 0)
			return null;
		try
		{
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(data));
		}
		catch (Exception e)
		{
			return null;
		}
	}

	protected void log(String message)
	{
		layer.onSslLog(message);
	}

	/** Records an error; finishSocket fails with it when no socket was made. */
	protected void logException(Exception e)
	{
		lastError = e;
		log("SSL error: " + QbException.describe(e));
	}

	/** The certificate in PEM form. */
	protected String describeCertificate(X509Certificate certificate)
	{
		try
		{
			String body = Base64.getMimeEncoder(64, "\r\n".getBytes(Charset.forName("US-ASCII"))).encodeToString(certificate.getEncoded());
			return "-----BEGIN CERTIFICATE-----\r\n" + body + "\r\n-----END CERTIFICATE-----";
		}
		catch (CertificateEncodingException e)
		{
			return "";
		}
	}

	protected void reportServerCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept)
	{
		log("Server certificate: " + subject + " (" + status + ")");
		layer.onSslServerCertificate(certificate, subject, issuer, status, accept);
	}

	protected void reportClientCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept)
	{
		log("Client certificate: " + subject + " (" + status + ")");
		layer.onSslClientCertificate(certificate, subject, issuer, status, accept);
	}

	/**
	 * The part of the protocol setup that does not depend on the runtime's list: the cipher
	 * suites, when some are named (always applied when force is true).
	 */
	protected void applyProtocols(boolean force)
	{
		String suites = layer.getSslEnabledCipherSuites();
		if (suites == null || suites.trim().length() == 0)
			return;
		List<String> names = new ArrayList<String>();
		for (String s : suites.split(","))
		{
			if (s.trim().length() > 0)
				names.add(s.trim());
		}
		if (names.isEmpty() && !force)
			return;
		log("Enabling cipher suites " + names);
		socket.setEnabledCipherSuites(names.toArray(new String[0]));
	}

	/**
	 * Sets the mode, protocols and cipher suites of the new socket and runs the handshake.
	 */
	protected void finishSocket() throws ValidationException
	{
		if (socket == null)
		{
			Exception e = lastError;
			throw e == null ? new ValidationException(270, "Cannot create the SSL socket.")
				: new ValidationException(e, 270, "Cannot create the SSL socket: " + QbException.describe(e));
		}
		try
		{
			boolean client = layer.getSslClientMode();
			socket.setUseClientMode(client);
			if (!client)
				socket.setNeedClientAuth(layer.getSslAuthenticateClients());
			applyProtocols(false);
			log("Starting SSL negotiation.");
			socket.startHandshake();
			SSLSession session = socket.getSession();
			log("SSL negotiation finished: " + session.getProtocol() + ", " + session.getCipherSuite() + ".");
		}
		catch (IOException e)
		{
			try
			{
				socket.close();
			}
			catch (IOException ignored)
			{
			}
			throw new ValidationException(e, 273, "SSL handshake failed: " + QbException.describe(e));
		}
	}
}
