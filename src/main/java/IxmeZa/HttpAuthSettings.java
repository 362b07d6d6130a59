/*
 * Holds HTTP and proxy connection settings: proxy server and port, proxy and HTTP authentication
 * types, credentials, and the Authorization header value derived from them. The header is rebuilt
 * whenever the username or password changes, but only while authType is 0. setAuthType clears the
 * header when the type changes, and setAuthorization supplies it directly.
 */
package IxmeZa;

public class HttpAuthSettings extends BaseRecord2
{
	/** The authorization header value. */
	public String authorization = "";
	private String password = "";
	private int port = 80;
	private String proxyServer = "";
	private int proxyAuthType = 0;
	private String username = "";
	private int authType = 0;
	private boolean autoProxy = false;

	
	// Constructors //////////////////////////////////////////////////////////////
	public HttpAuthSettings()
	{
	}

	
	
	/** Instantiates a new instance of this class. */
	public HttpAuthSettings(String proxyServer, int port)
	{
		this(proxyServer, port, "", "", 0, false);
	}

	/** Instantiates a new instance of this class. */
	public HttpAuthSettings(String proxyServer, int port, String userName, String password)
	{
		this(proxyServer, port, userName, password, 0, false);
	}

	/** Instantiates a new instance of this class. */
	public HttpAuthSettings(String proxyServer, int port, String userName, String password, int authType, boolean autoProxy)
	{
		// Each credential setter rebuilds the header, so after the username call it reflects both
		// values.
		setProxyServer(proxyServer);
		setPassword(password);
		setPort(port);
		setAuthType(authType);
		setUsername(userName);
		setAutoProxy(autoProxy);
	}

	/** The authentication type. */
	public int getAuthType()
	{
		return authType;
	}
	
	/** The authorization header value. */
	public String getAuthorization()
	{
		return authorization;
	}
	
	/** The password for the HTTP authentication. */
	public String getPassword()
	{
		return password;
	}
	
	/** The port that the Web server is listening on. */
	public int getPort()
	{
		return port;
	}
	
	/** The address of the proxy server. */
	public String getProxyServer()
	{
		return proxyServer;
	}
	

	/** The authentication type of the proxy. */
	public int getProxyAuthType()
	{
		return proxyAuthType;
	}
	
	/** Resolves the authentication type of the proxy. */
	public int resolveProxyAuthType(boolean calledFromDriver)
	{
		// A proxy type of 0 becomes 3 only when calledFromDriver is true; e.g. (0, true) gives 3,
		// (0, false) gives 0 and (1, true) gives 1.
		return (proxyAuthType == 0 && calledFromDriver) ? 3 : proxyAuthType;
	}
	
	/** The username for the HTTP authentication. */
	public String getUsername()
	{
		return username;
	}
	

	
	/** Sets the authentication type. */
	public void setAuthType(int authType)
	{
		// Setting the same type again keeps the header and credentials; a change always empties
		// the header, and a change to 3 also empties username and password.
		if (this.authType != authType)
		{
			// Whenever the AuthType changes, we wipe out any info.
			authorization = "";

			if (authType == 3)
				username = password = "";
		}

		this.authType = authType;
	}

	/** Sets the authorization header string directly. You must construct the string. */
	public void setAuthorization(String value)
	{
		// authType is forced to 2, so later credential changes leave this value in place, since
		// updateAuthorization only writes for type 0.
		authorization = (value == null) ? "" : value;

		authType = 2;
	}

	/** The password for the HTTP authentication. */
	public void setPassword(String value)
	{
		// The header is recomputed immediately from the normalized value and the current username.
		password = ByteUtils.normalize(value); 
		updateAuthorization();
	}

	/** The port that the Web server is listening on. */
	public void setPort(int value)
	{
		port = value;
	}

	/** The address of the proxy server. */
	public void setProxyServer(String value)
	{
		proxyServer = (value != null ? value : "");
	}

	/** The authentication type of the proxy. */
	public void setProxyAuthType(int value)
	{
		proxyAuthType = value;
	}

	/** The username for the HTTP authentication. */
	public void setUsername(String value)
	{
		username = ByteUtils.normalize(value);
		updateAuthorization();
	}
	
	/** Specifies whether the proxy should be configured automatically. */
	public void setAutoProxy(boolean value)
	{
		// Passing true always throws QbException, so autoProxy only ever holds false.
		if (value)
		{
			throw new QbException(702, "Automatic proxy detection functionality is not available in " + getProductName() + ".");
		}

		autoProxy = value;
	}

	/** Updates the authorization. */
	private void updateAuthorization()
	{
		// Sanity check.
		if (username.length() == 0 || password.length() == 0)
		{
			authorization = "";
			return;
		}

		// Update the authorization.
		switch (authType)
		{
			// Basic Authentication
			case 0:
				// For type 0 the header is "Basic " followed by ByteUtils.encode(1, ...) of
				// username:password; e.g. user "a" with password "b" encodes "a:b".
				authorization = "Basic " + ByteUtils.encode(1, username + ":" + password);
				break;
			default:
				break;
		}
	}

	/** Creates a copy of this object. */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// We're only bothering with a shallow copy here.
		return (super.clone());
	}
}
