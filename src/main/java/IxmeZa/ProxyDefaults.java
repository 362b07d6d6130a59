package IxmeZa;

/**
 * The settings a ProxyComponent returns to on applyDefaults: no proxy, no credentials, no bypass
 * list, a 60-second timeout and no retries.
 */
public class ProxyDefaults
{
	public int type = 0;
	public String server = "";
	public int port = 0;
	public String proxyUser = "";
	public String proxyPassword = "";
	public String user = "";
	public String password = "";
	public String domain = "";
	public String host = "";
	public String alias = "";
	public String bypassList = "";
	public boolean authEnabled = false;
	public boolean autoDetect = false;
	public int timeout = 60;
	public int retries = 0;
}
