package IxmeZa;

/**
 * A data module that owns a QbxmlRequestSender and configures its transfers: the sender copies
 * the proxy and firewall settings, the timeouts and the request headers below into each
 * RemoteConnectorClient it makes, and reports its status text here.
 */
public abstract class QbDataModule implements DataModule
{
	/** Proxy: authorization scheme (0 Basic, 2 own header, 3 none), password, server, user. */
	public int proxyAuthScheme = 0;
	public String proxyPassword = "";
	/** Automatic proxy detection is not available; must stay false. */
	public boolean proxyAutoDetect = false;
	public String proxyServer = "";
	public String proxyUser = "";

	/** Firewall: type (0 none, 1 HTTP tunnel, 2 SOCKS4, 3 SOCKS5), host, port, user, password. */
	public boolean firewallAutoDetect = false;
	public int firewallType = 0;
	public String firewallHost = "";
	public String firewallPassword = "";
	public int firewallPort = 0;
	public String firewallUser = "";

	/** Seconds a remote-connector request may take (0: no limit). */
	public int connectorTimeout = 30;
	/**
	 * Request headers ("Name: value" lines separated by CRLF) for the remote connector, sent after
	 * the X-AcctSync headers the sender builds.
	 */
	public String connectorHeaders = "";
	/** Seconds an online-edition request may take (0: 30 seconds). */
	public int requestTimeout = 0;

	/** Whether the sender also reports the request and response texts. */
	protected boolean traceEnabled = false;

	/** The lock object that this module hands to its QbxmlRequestSender. */
	private final Object lock;

	protected QbDataModule(Object lock)
	{
		this.lock = lock;
	}

	public boolean isTraceEnabled()
	{
		return this.traceEnabled;
	}

	/** Status text of the sender ("Posting data to Remote Connector.", traced XML, ...). */
	public abstract void handleStatusMessage(String message);

	public void processMessages(int millis)
	{
		synchronized (this.lock)
		{
			try
			{
				this.lock.wait(millis);
			}
			catch (InterruptedException ex)
			{
				// Not passed on: an interrupted thread could not wait any more and would keep the lock
				// from the worker; the sender's loop ends when its worker is done.
			}
		}
	}
}
