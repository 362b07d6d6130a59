package IxmeZa;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTP client of the remote connector (and of the online edition's gateway and login page):
 * posts a request body to a URL, or gets a URL, and keeps the reply body.
 *
 * A user name makes it send HTTP Basic authorization. Failures reach the caller as
 * ValidationException: a reply status of 300 or more as "&lt;status&gt; &lt;reason&gt;: &lt;body&gt;"
 * with the status as code (so a connector failure reads "517 Server Error: &lt;message&gt;"; the
 * body stays readable with getResponseBody), a timeout with code 301, any other I/O failure
 * (connection refused, unknown host, TLS) with code 305, a bad URL with code 302.
 */
public class RemoteConnectorClient
{
	private final ConnectorEventListener listener;

	private String accept = "";
	private String user = "";
	private String password = "";
	private long timeout = 60;
	private String otherHeaders = "";
	private String contentType = "";
	private byte[] postData = new byte[0];
	private long dataLimit = 0;
	private String recordToFile = "";
	private final ProxySettings2 proxy = new ProxySettings2();
	private final FirewallSettings firewall = new FirewallSettings();

	private int statusCode = 0;
	private byte[] responseBody = new byte[0];
	/** The server certificate the listener accepted during the current transfer. */
	private X509Certificate acceptedCertificate;

	/**
	 * @param listener answers untrusted server certificates and gets status text (may be null)
	 * @param owner the object this client works for; the transfer needs nothing from it
	 */
	public RemoteConnectorClient(ConnectorEventListener listener, Object owner)
	{
		this.listener = listener;
	}

	/** Value of the Accept header; empty sends none. */
	public void setAccept(String accept) throws ValidationException
	{
		this.accept = accept == null ? "" : accept.trim();
	}

	/** User name for HTTP Basic authorization; empty sends no authorization. */
	public void setUser(String user)
	{
		this.user = user == null ? "" : user;
	}

	/** Password for HTTP Basic authorization. */
	public void setPassword(String password)
	{
		this.password = password == null ? "" : password;
	}

	/** QbxmlRequestSender hands the connector's user name in under this name. */
	public void setHost(String user)
	{
		setUser(user);
	}

	/** QbxmlRequestSender hands the connector's password in under this name. */
	public void setPath(String password)
	{
		setPassword(password);
	}

	/** Seconds the connection and each read may take; 0 waits without limit. */
	public void setTimeout(long seconds)
	{
		this.timeout = Math.max(0, seconds);
	}

	/** More request headers: "Name: value" lines separated by CRLF (or LF). */
	public void setOtherHeaders(String headers)
	{
		this.otherHeaders = headers == null ? "" : headers;
	}

	/** Value of the Content-Type header of a post; empty keeps the JDK's default. */
	public void setContentType(String contentType)
	{
		this.contentType = contentType == null ? "" : contentType.trim();
	}

	public void setPostData(byte[] data)
	{
		this.postData = data == null ? new byte[0] : data;
	}

	/** Most bytes of a reply body that are kept; the rest is not read. 0 keeps all. */
	public void setDataLimit(long limit)
	{
		this.dataLimit = Math.max(0, limit);
	}

	/** The HTTP proxy used for the transfers (its server empty: none). */
	public ProxySettings2 getProxy()
	{
		return this.proxy;
	}

	/** The firewall (HTTP tunnel or SOCKS) used when no proxy server is set. */
	public FirewallSettings getFirewall()
	{
		return this.firewall;
	}

	/**
	 * Reads ("Name") or writes ("Name=value", the value optionally in double quotes) a setting.
	 * RecordToFile names a file to which each request and reply is appended (empty: none).
	 */
	public String config(String setting) throws ValidationException
	{
		int eq = setting.indexOf('=');
		String name = (eq < 0 ? setting : setting.substring(0, eq)).trim();
		if (!name.equalsIgnoreCase("RecordToFile"))
		{
			throw new ValidationException(202, "Unknown config setting: " + name + ".");
		}
		if (eq < 0)
		{
			return this.recordToFile;
		}
		String value = setting.substring(eq + 1).trim();
		if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
		{
			value = value.substring(1, value.length() - 1);
		}
		this.recordToFile = value;
		return "";
	}

	/** Posts the post data to the URL; the reply body is then in getResponseBody. */
	public void post(String url) throws ValidationException
	{
		transfer("POST", url);
	}

	/** Gets the URL; the reply body is then in getResponseBody. */
	public void get(String url) throws ValidationException
	{
		transfer("GET", url);
	}

	/** The body of the last reply (also after a failure status). */
	public byte[] getResponseBody()
	{
		return this.responseBody;
	}

	/** getResponseBody under the name the online-edition login uses. */
	public byte[] getTransferredData()
	{
		return getResponseBody();
	}

	/** The status code of the last reply (0 when none came). */
	public int getStatusCode()
	{
		return this.statusCode;
	}

	private void transfer(String method, String url) throws ValidationException
	{
		this.statusCode = 0;
		this.responseBody = new byte[0];
		this.acceptedCertificate = null;
		URL target;
		try
		{
			target = new URI(url == null ? "" : url.trim()).toURL();
		}
		catch (Exception ex)
		{
			throw new ValidationException(ex, 302, "Invalid URL: \"" + url + "\".");
		}
		String protocol = target.getProtocol().toLowerCase();
		if (!protocol.equals("http") && !protocol.equals("https"))
		{
			throw new ValidationException(302, "Invalid URL: \"" + url + "\" (only http and https are supported).");
		}
		String where = target.getHost() + ":" + (target.getPort() != -1 ? target.getPort() : target.getDefaultPort());
		HttpURLConnection conn = null;
		try
		{
			Proxy via = selectProxy();
			conn = (HttpURLConnection) (via == null ? target.openConnection() : target.openConnection(via));
			if (conn instanceof HttpsURLConnection)
			{
				setUpTls((HttpsURLConnection) conn);
			}
			int millis = (int) Math.min(Integer.MAX_VALUE, this.timeout * 1000L);
			conn.setConnectTimeout(millis);
			conn.setReadTimeout(millis);
			conn.setUseCaches(false);
			conn.setRequestMethod(method);
			setHeaders(conn, via);
			boolean posting = method.equals("POST");
			record(method + " " + target + "\r\n" + headerText(conn) + "\r\n", posting ? this.postData : new byte[0]);
			if (posting)
			{
				conn.setDoOutput(true);
				conn.setFixedLengthStreamingMode(this.postData.length);
				try (OutputStream out = conn.getOutputStream())
				{
					out.write(this.postData);
				}
			}
			this.statusCode = conn.getResponseCode();
			String reason = conn.getResponseMessage();
			if (reason == null || reason.trim().length() == 0)
			{
				reason = this.statusCode >= 500 ? "Server Error" : this.statusCode >= 400 ? "Client Error" : this.statusCode >= 300 ? "Redirection" : "OK";
			}
			this.responseBody = readBody(conn);
			record(this.statusCode + " " + reason + "\r\n\r\n", this.responseBody);
			if (this.listener != null)
			{
				this.listener.notifyStatus(this.statusCode + " " + reason);
			}
			if (this.statusCode >= 300)
			{
				String text = StringUtil.decode(this.responseBody).trim();
				throw new ValidationException(this.statusCode, this.statusCode + " " + reason.trim() + ": " + text);
			}
		}
		catch (SocketTimeoutException ex)
		{
			throw new ValidationException(ex, 301, "Timeout: no reply from " + where + " within " + this.timeout + " seconds.");
		}
		catch (UnknownHostException ex)
		{
			throw new ValidationException(ex, 305, "Unknown host: " + target.getHost() + ".");
		}
		catch (IOException ex)
		{
			throw new ValidationException(ex, 305, "Cannot reach " + where + ": " + QbException.describe(ex));
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

	/** The proxy server when one is set, else the firewall when its type and host are set. */
	private Proxy selectProxy() throws ValidationException
	{
		if (this.proxy.getServer().length() > 0)
		{
			return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(this.proxy.getServer(), this.proxy.getPort()));
		}
		int type = this.firewall.getType();
		if (type == 0 || this.firewall.getHost().length() == 0)
		{
			return null;
		}
		int port = this.firewall.getPort() != 0 ? this.firewall.getPort() : (type == 1 ? 80 : 1080);
		if (type == 1)
		{
			return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(this.firewall.getHost(), port));
		}
		if (this.firewall.getUser().length() > 0)
		{
			// The JDK's SOCKS client only takes credentials from the process-wide Authenticator.
			throw new ValidationException(304, "Firewall error: SOCKS authentication is not supported by the HTTP transfer.");
		}
		return new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(this.firewall.getHost(), port));
	}

	private void setHeaders(HttpURLConnection conn, Proxy via)
	{
		if (this.accept.length() > 0)
		{
			conn.setRequestProperty("Accept", this.accept);
		}
		if (this.contentType.length() > 0)
		{
			conn.setRequestProperty("Content-Type", this.contentType);
		}
		if (this.user.length() > 0)
		{
			String pair = this.user + ":" + this.password;
			conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
		}
		if (via != null && via.type() == Proxy.Type.HTTP)
		{
			if (this.proxy.getServer().length() > 0)
			{
				if (this.proxy.getAuthScheme() != 3 && this.proxy.getUser().length() > 0 && this.proxy.getAuthHeader().length() > 0)
				{
					conn.setRequestProperty("Proxy-Authorization", this.proxy.getAuthHeader());
				}
			}
			else if (this.firewall.getAuthorization().length() > 0)
			{
				conn.setRequestProperty("Proxy-Authorization", "Basic " + this.firewall.getAuthorization());
			}
		}
		String name = null;
		String value = "";
		for (String line : this.otherHeaders.split("\r?\n"))
		{
			if (line.length() > 0 && (line.charAt(0) == ' ' || line.charAt(0) == '\t') && name != null)
			{
				value = value + " " + line.trim(); // folded continuation of the previous header
				continue;
			}
			if (name != null)
			{
				conn.setRequestProperty(name, value);
				name = null;
			}
			int colon = line.indexOf(':');
			if (colon > 0)
			{
				name = line.substring(0, colon).trim();
				value = line.substring(colon + 1).trim();
			}
		}
		if (name != null)
		{
			conn.setRequestProperty(name, value);
		}
	}

	private static String headerText(HttpURLConnection conn)
	{
		StringBuilder sb = new StringBuilder();
		conn.getRequestProperties().forEach((name, values) -> {
			for (String v : values)
			{
				sb.append(name).append(": ").append(name.equalsIgnoreCase("Authorization") ? "(not recorded)" : v).append("\r\n");
			}
		});
		return sb.toString();
	}

	private byte[] readBody(HttpURLConnection conn) throws IOException
	{
		InputStream in;
		try
		{
			in = conn.getInputStream();
		}
		catch (IOException ex)
		{
			in = conn.getErrorStream();
			if (in == null)
			{
				if (this.statusCode >= 300)
				{
					return new byte[0];
				}
				throw ex;
			}
		}
		try (InputStream body = in)
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			long left = this.dataLimit > 0 ? this.dataLimit : Long.MAX_VALUE;
			int n;
			while (left > 0 && (n = body.read(buf, 0, (int) Math.min(buf.length, left))) != -1)
			{
				out.write(buf, 0, n);
				left -= n;
			}
			return out.toByteArray();
		}
	}

	/** Appends a request or reply to the RecordToFile file, when one is set. */
	private void record(String head, byte[] body) throws ValidationException
	{
		if (this.recordToFile.length() == 0)
		{
			return;
		}
		try (FileOutputStream out = new FileOutputStream(this.recordToFile, true))
		{
			out.write(head.getBytes(StandardCharsets.UTF_8));
			out.write(body);
			out.write("\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
		}
		catch (IOException ex)
		{
			throw new ValidationException(ex, 304, "Cannot write to file \"" + this.recordToFile + "\": " + QbException.describe(ex));
		}
	}

	/**
	 * Trusts what the JDK trusts; a certificate it rejects goes to the listener, which may
	 * accept it (then the host name is not checked against it either).
	 */
	private void setUpTls(HttpsURLConnection conn) throws IOException
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			X509TrustManager jdk = null;
			for (TrustManager tm : factory.getTrustManagers())
			{
				if (tm instanceof X509TrustManager)
				{
					jdk = (X509TrustManager) tm;
				}
			}
			final X509TrustManager trusted = jdk;
			X509TrustManager asking = new X509TrustManager()
			{
				public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
				{
					trusted.checkClientTrusted(chain, authType);
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
				{
					try
					{
						trusted.checkServerTrusted(chain, authType);
					}
					catch (CertificateException ex)
					{
						boolean[] ok = {false};
						if (listener != null && chain != null && chain.length > 0)
						{
							X509Certificate cert = chain[0];
							listener.checkDigest(cert.getEncoded(), cert.getSubjectX500Principal().getName(),
								cert.getIssuerX500Principal().getName(), QbException.describe(ex), ok);
						}
						if (!ok[0])
						{
							throw ex;
						}
						acceptedCertificate = chain[0];
					}
				}

				public X509Certificate[] getAcceptedIssuers()
				{
					return trusted.getAcceptedIssuers();
				}
			};
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] {asking}, null);
			conn.setSSLSocketFactory(context.getSocketFactory());
			conn.setHostnameVerifier((String host, SSLSession session) -> {
				try
				{
					return acceptedCertificate != null && acceptedCertificate.equals(session.getPeerCertificates()[0]);
				}
				catch (IOException ex)
				{
					return false;
				}
			});
		}
		catch (java.security.GeneralSecurityException ex)
		{
			throw new IOException("TLS setup failed: " + QbException.describe(ex), ex);
		}
	}
}
