package IxmeZa;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.Properties;

/**
 * Engine behind ProxySettings: a proxy profile and a connection made with it. The profile holds
 * the proxy server (getProxy(): type NONE, TUNNEL (HTTP CONNECT), SOCKS4 or SOCKS5, server, port
 * and its own user and password), the credentials to give an HTTP proxy when authentication is
 * on (user, domain, password), the target host ("host:port") that connect reaches through the
 * proxy, the hosts that bypass it, a timeout per attempt and how long failed attempts are
 * repeated (setRetries, in seconds). The alias names the file
 * the profile is loaded from and saved to; with auto-detect on, refresh takes the proxy from the
 * Java runtime's proxy properties. Status changes, errors and log lines go to the owner when it
 * is a ProxyEventSink.
 */
public class ProxyComponent extends NetComponent
{
	private final Proxy proxy = new Proxy();
	private boolean autoDetect = false;
	private boolean authEnabled = false;
	private String user = "";
	private String password = "";
	private String domain = "";
	private String host = "";
	private String alias = "";
	private String bypassList = "";
	private int retries = 0;
	private Socket socket = null;

	public ProxyComponent(Object owner, Object lock)
	{
		super(owner, lock);
	}

	// ---------------------------------------------------------------- events

	private void status(String source, int code, String description)
	{
		if (owner instanceof ProxyEventSink)
			((ProxyEventSink) owner).onStatus(source, code, description);
	}

	private void logLine(int level, String message)
	{
		if (owner instanceof ProxyEventSink)
			((ProxyEventSink) owner).onLog(level, message);
	}

	@Override
	public void fireError(int code, String message)
	{
		if (owner instanceof ProxyEventSink)
			((ProxyEventSink) owner).onError(code, message);
	}

	// ---------------------------------------------------------------- profile

	/** The proxy server of the profile. */
	public Proxy getProxy()
	{
		return proxy;
	}

	public boolean isAutoDetect()
	{
		return autoDetect;
	}

	public void setAutoDetect(boolean autoDetect)
	{
		this.autoDetect = autoDetect;
	}

	public boolean isAuthEnabled()
	{
		return authEnabled;
	}

	public void setAuthEnabled(boolean enabled)
	{
		authEnabled = enabled;
	}

	public String getUser()
	{
		return user;
	}

	public void setUser(String user)
	{
		this.user = user == null ? "" : user;
	}

	public void setPassword(String password)
	{
		this.password = password == null ? "" : password;
	}

	public String getDomain()
	{
		return domain;
	}

	public void setDomain(String domain)
	{
		this.domain = domain == null ? "" : domain;
	}

	/** The target, "host:port", that connect reaches. */
	public String getHost()
	{
		return host;
	}

	public void setHost(String host)
	{
		this.host = host == null ? "" : host.trim();
	}

	/** The profile file that load and save use. */
	public String getAlias()
	{
		return alias;
	}

	public void setAlias(String alias)
	{
		this.alias = alias == null ? "" : alias.trim();
	}

	/** Host names or patterns (with *) that are reached directly, separated by ';' or ','. */
	public String getBypassList()
	{
		return bypassList;
	}

	public void setBypassList(String list)
	{
		bypassList = list == null ? "" : list;
	}

	/** The bypass list with one entry per ';' and no blanks. */
	public String getExceptions()
	{
		StringBuilder sb = new StringBuilder();
		for (String entry : bypassList.split("[;,]"))
		{
			String e = entry.trim();
			if (e.length() == 0)
				continue;
			if (sb.length() > 0)
				sb.append(';');
			sb.append(e);
		}
		return sb.toString();
	}

	/** Seconds during which a failed connect is tried again, once a second; 0 tries once. */
	public int getRetries()
	{
		return retries;
	}

	public void setRetries(int retries)
	{
		this.retries = retries < 0 ? 0 : retries;
	}

	/** True when a proxy server is set. */
	public boolean isEnabled()
	{
		return proxy.getType() != FIREWALL_NONE && proxy.getServer().length() > 0;
	}

	/** The Base64 form of the text (UTF-8), as saved profiles keep passwords. */
	public String encode(String value)
	{
		return Base64.getEncoder().encodeToString((value == null ? "" : value).getBytes(Charset.forName("UTF-8")));
	}

	private static String decode(String value)
	{
		try
		{
			return new String(Base64.getDecoder().decode(value == null ? "" : value), Charset.forName("UTF-8"));
		}
		catch (IllegalArgumentException e)
		{
			return "";
		}
	}

	public void applyDefaults(ProxyDefaults d)
	{
		proxy.type = d.type;
		proxy.server = d.server;
		proxy.port = d.port;
		proxy.user = d.proxyUser;
		proxy.password = d.proxyPassword;
		user = d.user;
		password = d.password;
		domain = d.domain;
		host = d.host;
		alias = d.alias;
		bypassList = d.bypassList;
		authEnabled = d.authEnabled;
		autoDetect = d.autoDetect;
		setTimeout(d.timeout);
		retries = d.retries;
		status("defaults", 0, "Default settings applied.");
	}

	// ---------------------------------------------------------------- actions

	private boolean bypasses(String targetHost)
	{
		for (String entry : getExceptions().split(";"))
		{
			if (entry.length() == 0)
				continue;
			String regex = "\\Q" + entry.replace("*", "\\E.*\\Q") + "\\E";
			if (targetHost.toLowerCase().matches(regex.toLowerCase()))
				return true;
		}
		return false;
	}

	/** Connects to the target host through the proxy (directly when it bypasses the proxy). */
	public void connect()
	{
		synchronized (lock)
		{
			if (socket != null)
				disconnect();
			int colon = host.lastIndexOf(':');
			if (host.length() == 0 || colon <= 0)
				throw new QbException(207, "The host must be given as host:port.");
			String targetHost = host.substring(0, colon);
			if (targetHost.startsWith("[") && targetHost.endsWith("]"))
				targetHost = targetHost.substring(1, targetHost.length() - 1);
			int targetPort;
			try
			{
				targetPort = Integer.parseInt(host.substring(colon + 1));
			}
			catch (NumberFormatException e)
			{
				throw new QbException(203, "Invalid port in " + host + ".");
			}
			boolean direct = !isEnabled() || bypasses(targetHost);
			setFirewallType(direct ? FIREWALL_NONE : proxy.getType());
			setFirewallHost(direct ? "" : proxy.getServer());
			setFirewallPort(proxy.getPort());
			String proxyUser = proxy.getUser();
			String proxyPassword = proxy.getPassword();
			if (proxyUser.length() == 0 && authEnabled)
			{
				proxyUser = domain.length() > 0 ? domain + "\\" + user : user;
				proxyPassword = password;
			}
			setFirewallUser(proxyUser);
			setFirewallPassword(proxyPassword);
			logLine(2, (direct ? "Connecting directly to " : "Connecting through " + proxy.getServer() + ":" + proxy.getPort() + " to ") + host + ".");
			long giveUp = System.currentTimeMillis() + retries * 1000L;
			for (int attempt = 1;; attempt++)
			{
				try
				{
					socket = connectSocket(targetHost, targetPort);
					status("connect", 0, "Connected to " + host + ".");
					return;
				}
				catch (QbException e)
				{
					logLine(1, "Attempt " + attempt + " failed: " + e.getMessage());
					if (System.currentTimeMillis() + 1000 > giveUp)
					{
						fireError(e.getCode(), e.getMessage());
						throw e;
					}
				}
				try
				{
					lock.wait(1000);
				}
				catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
					throw new QbException(301, "Interrupted.");
				}
			}
		}
	}

	/** The connection made by connect, or null. */
	public Socket getSocket()
	{
		return socket;
	}

	public void disconnect()
	{
		synchronized (lock)
		{
			if (socket == null)
				return;
			closeQuietly(socket);
			socket = null;
			status("disconnect", 0, "Disconnected.");
		}
	}

	/** With auto-detect on, takes the proxy from the runtime's proxy properties. */
	public void refresh()
	{
		if (!autoDetect)
		{
			status("refresh", 0, "Auto-detect is off; settings unchanged.");
			return;
		}
		String socks = System.getProperty("socksProxyHost", "");
		String https = System.getProperty("https.proxyHost", System.getProperty("http.proxyHost", ""));
		if (https.length() > 0)
		{
			proxy.type = FIREWALL_TUNNEL;
			proxy.server = https;
			proxy.port = Integer.parseInt(System.getProperty("https.proxyPort", System.getProperty("http.proxyPort", "80")));
		}
		else if (socks.length() > 0)
		{
			proxy.type = FIREWALL_SOCKS5;
			proxy.server = socks;
			proxy.port = Integer.parseInt(System.getProperty("socksProxyPort", "1080"));
		}
		else
		{
			proxy.type = FIREWALL_NONE;
			proxy.server = "";
			proxy.port = 0;
		}
		String nonProxy = System.getProperty("http.nonProxyHosts", "");
		if (nonProxy.length() > 0)
			bypassList = nonProxy.replace('|', ';');
		status("refresh", proxy.type, "Proxy detected: " + (proxy.type == FIREWALL_NONE ? "none" : proxy.server + ":" + proxy.port) + ".");
	}

	private String profilePath()
	{
		if (alias.length() == 0)
			throw new QbException(209, "No profile given: set the alias to the profile file.");
		return alias;
	}

	/** Reads the profile file named by the alias. */
	public void load()
	{
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(profilePath()))
		{
			p.load(in);
		}
		catch (IOException e)
		{
			throw new QbException(e, 210, "Cannot read the profile " + alias + ": " + QbException.describe(e));
		}
		proxy.setType(Integer.parseInt(p.getProperty("type", "0")));
		proxy.server = p.getProperty("server", "");
		proxy.port = Integer.parseInt(p.getProperty("port", "0"));
		proxy.user = p.getProperty("proxyUser", "");
		proxy.password = decode(p.getProperty("proxyPassword", ""));
		user = p.getProperty("user", "");
		password = decode(p.getProperty("password", ""));
		domain = p.getProperty("domain", "");
		host = p.getProperty("host", "");
		bypassList = p.getProperty("bypassList", "");
		authEnabled = Boolean.parseBoolean(p.getProperty("authEnabled", "false"));
		autoDetect = Boolean.parseBoolean(p.getProperty("autoDetect", "false"));
		setTimeout(Integer.parseInt(p.getProperty("timeout", "60")));
		retries = Integer.parseInt(p.getProperty("retries", "0"));
		status("load", 0, "Profile loaded from " + alias + ".");
	}

	/** Writes the profile to the file named by the alias (passwords Base64-encoded). */
	public void save()
	{
		Properties p = new Properties();
		p.setProperty("type", "" + proxy.type);
		p.setProperty("server", proxy.server);
		p.setProperty("port", "" + proxy.port);
		p.setProperty("proxyUser", proxy.user);
		p.setProperty("proxyPassword", encode(proxy.password));
		p.setProperty("user", user);
		p.setProperty("password", encode(password));
		p.setProperty("domain", domain);
		p.setProperty("host", host);
		p.setProperty("bypassList", bypassList);
		p.setProperty("authEnabled", "" + authEnabled);
		p.setProperty("autoDetect", "" + autoDetect);
		p.setProperty("timeout", "" + getTimeout());
		p.setProperty("retries", "" + retries);
		try (OutputStream out = new FileOutputStream(profilePath()))
		{
			p.store(out, "proxy profile");
		}
		catch (IOException e)
		{
			throw new QbException(e, 211, "Cannot write the profile " + alias + ": " + QbException.describe(e));
		}
		status("save", 0, "Profile saved to " + alias + ".");
	}

	/** Drops the connection and reads the profile again. */
	public void reload()
	{
		disconnect();
		load();
	}

	public void close()
	{
		disconnect();
	}

	/**
	 * The proxy server of a profile.
	 */
	public static class Proxy
	{
		private int type = FIREWALL_NONE;
		private String server = "";
		private int port = 0;
		private String user = "";
		private String password = "";

		public int getType()
		{
			return type;
		}

		/** 0 NONE, 1 TUNNEL, 2 SOCKS4, 3 SOCKS5; sets the usual port when none is set. */
		public void setType(int type)
		{
			if (type < FIREWALL_NONE || type > FIREWALL_SOCKS5)
				throw new QbException(202, "Invalid proxy type: " + type + ".");
			this.type = type;
			if (port == 0 && type != FIREWALL_NONE)
				port = type == FIREWALL_TUNNEL ? 80 : 1080;
		}

		public String getServer()
		{
			return server;
		}

		public void setServer(String server)
		{
			this.server = server == null ? "" : server.trim();
		}

		public int getPort()
		{
			return port;
		}

		public void setPort(int port)
		{
			if (port < 0 || port > 65535)
				throw new QbException(203, "Invalid port: " + port + ".");
			this.port = port;
		}

		public String getUser()
		{
			return user;
		}

		public void setUser(String user)
		{
			this.user = user == null ? "" : user;
		}

		public String getPassword()
		{
			return password;
		}

		public void setPassword(String password)
		{
			this.password = password == null ? "" : password;
		}
	}
}
