package IxmeZa;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Base64;

import javax.net.ssl.SSLSocket;

/**
 * Base of the socket components (clients, servers and their connections). It keeps the settings
 * every socket needs (local address, timeouts, linger, keep-alive, buffer sizes), the firewall or
 * proxy to go through (an HTTP CONNECT tunnel, SOCKS4 or SOCKS5), and the TLS settings that a
 * TlsSocketWrapper reads through SocketLayer. connectSocket opens a TCP connection through the
 * firewall and startSsl puts TLS on top. Settings can also be read or written by name through
 * config, which hands a PropertyRequest to the getSetting hook.
 * <p>
 * The owner is the object the component works for (its listener, if it implements the listener
 * type the subclass looks for); the lock is shared with it so that facades and components
 * synchronize on the same object.
 */
public abstract class NetComponent implements SocketLayer
{
	/** Firewall types: none, HTTP CONNECT tunnel, SOCKS4, SOCKS5. */
	public static final int FIREWALL_NONE = 0;
	public static final int FIREWALL_TUNNEL = 1;
	public static final int FIREWALL_SOCKS4 = 2;
	public static final int FIREWALL_SOCKS5 = 3;

	/** TLS start modes: automatic (implicit when SSL is enabled), implicit, explicit, none. */
	public static final int SSL_AUTOMATIC = 0;
	public static final int SSL_IMPLICIT = 1;
	public static final int SSL_EXPLICIT = 2;
	public static final int SSL_NONE = 3;

	/** An empty byte array, the default of byte settings. */
	protected static final byte[] defaultBytes = new byte[0];

	protected Object lock;
	protected Object owner;
	/** Set while a facade applies its defaults. */
	public boolean initializing = false;
	protected boolean disabled = false;
	protected boolean daemonThreads = true;
	protected boolean hasCallback = false;
	protected boolean stopping = false;
	/** When above zero, doEvents fails with a timeout once System.currentTimeMillis() passes it. */
	protected long actionDeadline = 0;

	protected String localHost = "";
	protected ByteBuilder localHostData = new ByteBuilder();
	protected int localPort = 0;
	protected String remoteHost = "";
	protected int remotePort = 0;
	/** Seconds; 0 waits forever. */
	protected int timeout = 60;
	private boolean keepAlive = false;
	private boolean linger = true;
	private int lingerTime = 0;
	private boolean reuseAddress = false;
	private boolean tcpNoDelay = false;
	private int timeToLive = -1;
	private int sendBufferSize = 0;
	private int receiveBufferSize = 0;
	private int retryLimit = 0;
	private String eol = "";

	private int firewallType = FIREWALL_NONE;
	private String firewallHost = "";
	private int firewallPort = 0;
	private String firewallUser = "";
	private String firewallPassword = "";

	protected boolean sslEnabled = false;
	private int sslStartMode = SSL_AUTOMATIC;
	private String sslProvider = "";
	private int sslCipherStrength = 0;
	private int sslEnabledProtocols = TlsSocketBase.DEFAULT_PROTOCOLS;
	private String sslEnabledCipherSuites = "";
	private int sslSecurityFlags = 0;
	private boolean sslClientMode = true;
	private KeyStoreEntry sslCert = null;
	private int sslCertStoreType = 3;
	private byte[] sslCertStore = new byte[0];
	private String sslCertStorePassword = "";
	private String sslCertSubject = "";
	private boolean sslAuthenticateClients = false;
	private byte[] sslAcceptServerCert = new byte[0];

	/** Text encoding of the component: outbound() for what it sends, inbound() for what it reads. */
	protected final Charsets encoding = new Charsets();
	/** The same encoding, under the name the servers use. */
	protected final Charsets encoder = encoding;

	protected NetComponent(Object owner, Object lock)
	{
		this.owner = owner;
		this.lock = lock != null ? lock : new Object();
	}

	// ---------------------------------------------------------------- events

	/** Errors the component cannot throw to a caller (from its threads); subclasses pass them on. */
	public void fireError(int code, String message)
	{
		if (owner instanceof ErrorHandler)
			((ErrorHandler) owner).handleError(code, message);
		else if (owner instanceof TrustPromptHandler)
			((TrustPromptHandler) owner).reportError(code, message);
	}

	protected void reportException(Exception e)
	{
		fireError(QbException.codeOf(e), QbException.describe(e));
	}

	/**
	 * Waits a short while on the lock for something to happen (a worker thread signals the lock).
	 * When an action deadline is set and has passed, fails with a timeout.
	 */
	public void doEvents()
	{
		synchronized (lock)
		{
			if (actionDeadline > 0 && System.currentTimeMillis() > actionDeadline)
			{
				actionDeadline = 0;
				throw new QbException(301, "Timeout.");
			}
			try
			{
				lock.wait(20);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				throw new QbException(301, "Interrupted while waiting.");
			}
		}
	}

	public void processEvents()
	{
		doEvents();
	}

	/** Called by a server before it binds its socket: a disabled component cannot listen. */
	protected void prepareListen()
	{
		if (disabled)
			throw new QbException(108, "The component is disabled.");
		stopping = false;
	}

	/** Starts the timeout clock of an action (no deadline when the timeout is 0). */
	protected void startDeadline()
	{
		actionDeadline = timeout > 0 ? System.currentTimeMillis() + timeout * 1000L : 0;
	}

	// ---------------------------------------------------------------- settings by name

	/**
	 * "Name=Value" sets a setting and returns "", "Name" returns its value.
	 */
	public String config(String setting)
	{
		return getSetting(PropertyRequest.parse(setting));
	}

	protected String getSetting(PropertyRequest p)
	{
		if (p.matches("TcpNoDelay"))
		{
			if (p.isQuery())
				return "" + tcpNoDelay;
			tcpNoDelay = p.getBooleanValue();
		}
		else if (p.matches("UseDaemonThreads"))
		{
			if (p.isQuery())
				return "" + daemonThreads;
			daemonThreads = p.getBooleanValue();
		}
		else if (p.matches("ConnectionTimeout") || p.matches("Timeout"))
		{
			if (p.isQuery())
				return "" + getTimeout();
			setTimeout(p.getIntValue());
		}
		else if (p.matches("InBufferSize"))
		{
			if (p.isQuery())
				return "" + receiveBufferSize;
			receiveBufferSize = p.getIntValue();
		}
		else if (p.matches("OutBufferSize"))
		{
			if (p.isQuery())
				return "" + sendBufferSize;
			sendBufferSize = p.getIntValue();
		}
		else if (p.matches("LingerTime"))
		{
			if (p.isQuery())
				return "" + lingerTime;
			lingerTime = p.getIntValue();
		}
		else if (p.matches("ReuseAddress"))
		{
			if (p.isQuery())
				return "" + reuseAddress;
			reuseAddress = p.getBooleanValue();
		}
		else if (p.matches("CodePage") || p.matches("Charset"))
		{
			if (p.isQuery())
				return encoding.outbound();
			encoding.setCharset(p.getValue());
		}
		else if (p.matches("FirewallPassword"))
		{
			if (p.isQuery())
				return firewallPassword;
			setFirewallPassword(p.getValue());
		}
		else if (p.matches("SSLStartMode"))
		{
			if (p.isQuery())
				return "" + sslStartMode;
			setSslStartMode(p.getIntValue());
		}
		else if (p.matches("SSLEnabled"))
		{
			if (p.isQuery())
				return "" + sslEnabled;
			setSslEnabled(p.getBooleanValue());
		}
		else
		{
			throw new QbException(201, "Unknown configuration setting: " + p.getName() + ".");
		}
		return "";
	}

	// ---------------------------------------------------------------- plain settings

	public Object getLock()
	{
		return lock;
	}

	public Object getOwner()
	{
		return owner;
	}

	public void setOwner(Object owner)
	{
		this.owner = owner;
	}

	public boolean isDisabled()
	{
		return disabled;
	}

	public void setDisabled(boolean disabled)
	{
		this.disabled = disabled;
	}

	public boolean isStopping()
	{
		return stopping;
	}

	public void setStopping(boolean stopping)
	{
		this.stopping = stopping;
	}

	public String getLocalHost()
	{
		return localHost;
	}

	public void setLocalHost(String localHost)
	{
		this.localHost = localHost == null ? "" : localHost;
		localHostData.set(ByteUtils.encode(this.localHost, "UTF-8"));
	}

	public int getLocalPort()
	{
		return localPort;
	}

	public void setLocalPort(int localPort)
	{
		if (localPort < 0 || localPort > 65535)
			throw new QbException(203, "Invalid port: " + localPort + ".");
		this.localPort = localPort;
	}

	public String getRemoteHost()
	{
		return remoteHost;
	}

	public void setRemoteHost(String remoteHost)
	{
		this.remoteHost = remoteHost == null ? "" : remoteHost.trim();
	}

	public int getRemotePort()
	{
		return remotePort;
	}

	public void setRemotePort(int remotePort)
	{
		if (remotePort < 0 || remotePort > 65535)
			throw new QbException(203, "Invalid port: " + remotePort + ".");
		this.remotePort = remotePort;
	}

	public int getTimeout()
	{
		return timeout;
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout < 0 ? 0 : timeout;
	}

	public boolean getKeepAlive()
	{
		return keepAlive;
	}

	public void setKeepAlive(boolean keepAlive)
	{
		this.keepAlive = keepAlive;
	}

	public boolean getLinger()
	{
		return linger;
	}

	public void setLinger(boolean linger)
	{
		this.linger = linger;
	}

	public int getLingerTime()
	{
		return lingerTime;
	}

	public void setLingerTime(int lingerTime)
	{
		this.lingerTime = lingerTime;
	}

	public boolean getReuseAddress()
	{
		return reuseAddress;
	}

	public void setReuseAddress(boolean reuseAddress)
	{
		this.reuseAddress = reuseAddress;
	}

	public int getTimeToLive()
	{
		return timeToLive;
	}

	public void setTimeToLive(int timeToLive)
	{
		this.timeToLive = timeToLive;
	}

	public int getSendBufferSize()
	{
		return sendBufferSize;
	}

	public void setSendBufferSize(int size)
	{
		sendBufferSize = size;
	}

	public int getReceiveBufferSize()
	{
		return receiveBufferSize;
	}

	public void setReceiveBufferSize(int size)
	{
		receiveBufferSize = size;
	}

	public int getRetryLimit()
	{
		return retryLimit;
	}

	public void setRetryLimit(int retryLimit)
	{
		this.retryLimit = retryLimit;
	}

	/** Line end that splits incoming data into lines; empty passes data on as it comes. */
	public String getEol()
	{
		return eol;
	}

	public void setEol(String eol)
	{
		this.eol = eol == null ? "" : eol;
	}

	// ---------------------------------------------------------------- firewall

	public int getFirewallType()
	{
		return firewallType;
	}

	public void setFirewallType(int type)
	{
		if (type < FIREWALL_NONE || type > FIREWALL_SOCKS5)
			throw new QbException(202, "Invalid firewall type: " + type + ".");
		firewallType = type;
		if (firewallPort == 0 && type != FIREWALL_NONE)
			firewallPort = type == FIREWALL_TUNNEL ? 80 : 1080;
	}

	public String getFirewallHost()
	{
		return firewallHost;
	}

	public void setFirewallHost(String host)
	{
		firewallHost = host == null ? "" : host.trim();
	}

	public int getFirewallPort()
	{
		return firewallPort;
	}

	public void setFirewallPort(int port)
	{
		firewallPort = port;
	}

	public String getFirewallUser()
	{
		return firewallUser;
	}

	public void setFirewallUser(String user)
	{
		firewallUser = user == null ? "" : user;
	}

	public String getFirewallPassword()
	{
		return firewallPassword;
	}

	public void setFirewallPassword(String password)
	{
		firewallPassword = password == null ? "" : password;
	}

	// ---------------------------------------------------------------- TLS settings

	public boolean isSslEnabled()
	{
		return sslEnabled;
	}

	public void setSslEnabled(boolean enabled)
	{
		sslEnabled = enabled;
	}

	public int getSslStartMode()
	{
		return sslStartMode;
	}

	public void setSslStartMode(int mode)
	{
		if (mode < SSL_AUTOMATIC || mode > SSL_NONE)
			throw new QbException(202, "Invalid SSL start mode: " + mode + ".");
		sslStartMode = mode;
		if (mode == SSL_IMPLICIT || mode == SSL_EXPLICIT)
			sslEnabled = true;
		else if (mode == SSL_NONE)
			sslEnabled = false;
	}

	/** True when a new connection starts with a TLS handshake. */
	protected boolean usesImplicitSsl()
	{
		return sslEnabled && (sslStartMode == SSL_AUTOMATIC || sslStartMode == SSL_IMPLICIT);
	}

	public String getSslProvider()
	{
		return sslProvider;
	}

	public void setSslProvider(String provider)
	{
		sslProvider = provider == null ? "" : provider;
	}

	public int getSslCipherStrength()
	{
		return sslCipherStrength;
	}

	public void setSslCipherStrength(int strength)
	{
		sslCipherStrength = strength;
	}

	public int getSslEnabledProtocols()
	{
		return sslEnabledProtocols;
	}

	public void setSslEnabledProtocols(int mask)
	{
		sslEnabledProtocols = mask;
	}

	public String getSslEnabledCipherSuites()
	{
		return sslEnabledCipherSuites;
	}

	public void setSslEnabledCipherSuites(String suites)
	{
		sslEnabledCipherSuites = suites == null ? "" : suites;
	}

	public int getSslSecurityFlags()
	{
		return sslSecurityFlags;
	}

	public void setSslSecurityFlags(int flags)
	{
		sslSecurityFlags = flags;
	}

	public boolean getSslClientMode()
	{
		return sslClientMode;
	}

	public void setSslClientMode(boolean clientMode)
	{
		sslClientMode = clientMode;
	}

	public KeyStoreEntry getSslCert()
	{
		return sslCert;
	}

	public void setSslCert(KeyStoreEntry cert)
	{
		sslCert = cert;
	}

	public byte[] getSslCertStore()
	{
		return sslCertStore;
	}

	public void setSslCertStore(byte[] store)
	{
		sslCertStore = store == null ? new byte[0] : store;
	}

	public int getSslCertStoreType()
	{
		return sslCertStoreType;
	}

	public void setSslCertStoreType(int type)
	{
		sslCertStoreType = type;
	}

	public String getSslCertStorePassword()
	{
		return sslCertStorePassword;
	}

	public void setSslCertStorePassword(String password)
	{
		sslCertStorePassword = password == null ? "" : password;
	}

	public String getSslCertSubject()
	{
		return sslCertSubject;
	}

	public void setSslCertSubject(String subject)
	{
		sslCertSubject = subject == null ? "" : subject;
	}

	public boolean getSslAuthenticateClients()
	{
		return sslAuthenticateClients;
	}

	public void setSslAuthenticateClients(boolean authenticate)
	{
		sslAuthenticateClients = authenticate;
	}

	public byte[] getSslAcceptServerCert()
	{
		return sslAcceptServerCert;
	}

	public void setSslAcceptServerCert(byte[] cert)
	{
		sslAcceptServerCert = cert == null ? new byte[0] : cert;
	}

	/**
	 * Makes sure a certificate is there before TLS is used: when none was set but a store and a
	 * subject were, the certificate is loaded from that store.
	 */
	protected void initSsl()
	{
		if (!sslEnabled || sslCert != null || sslCertSubject.length() == 0 || sslCertStore.length == 0)
			return;
		sslCert = new KeyStoreEntry(sslCertStoreType, sslCertStore, sslCertStorePassword, sslCertSubject);
	}

	// ---------------------------------------------------------------- SocketLayer callbacks

	public void onSslLog(String message)
	{
		fireSslStatus(message);
	}

	/**
	 * The server certificate is accepted when the system trusts it or it is the certificate set
	 * through setSslAcceptServerCert (the TLS layer checks that); after that an owner that is a
	 * TrustPromptHandler, or a subclass, has the last word.
	 */
	public void onSslServerCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept)
	{
		fireSslServerAuthentication(certificate, subject, issuer, status, accept);
	}

	public void onSslClientCertificate(byte[] certificate, String subject, String issuer, String status, boolean[] accept)
	{
		fireSslClientAuthentication(certificate, subject, issuer, status, accept);
	}

	protected void fireSslStatus(String message)
	{
		if (owner instanceof TrustPromptHandler)
			((TrustPromptHandler) owner).reportMessage(message);
	}

	protected void fireSslServerAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept)
	{
		if (owner instanceof TrustPromptHandler)
			((TrustPromptHandler) owner).promptCertificate(certificate, subject, issuer, status, accept);
	}

	protected void fireSslClientAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept)
	{
		if (owner instanceof TrustPromptHandler)
			((TrustPromptHandler) owner).promptCertificate(certificate, subject, issuer, status, accept);
	}

	// ---------------------------------------------------------------- sockets

	/** Applies the socket options of this component to an open socket. */
	protected void configureSocket(Socket socket) throws IOException
	{
		socket.setKeepAlive(keepAlive);
		socket.setTcpNoDelay(tcpNoDelay);
		if (linger)
			socket.setSoLinger(lingerTime > 0, lingerTime > 0 ? lingerTime : 0);
		else
			socket.setSoLinger(true, 0);
		if (sendBufferSize > 0)
			socket.setSendBufferSize(sendBufferSize);
		if (receiveBufferSize > 0)
			socket.setReceiveBufferSize(receiveBufferSize);
		socket.setSoTimeout(timeout * 1000);
	}

	/**
	 * Opens a TCP connection to host:port, through the firewall when one is set, bound to the
	 * local host and port when those are set.
	 */
	protected Socket connectSocket(String host, int port)
	{
		return connectSocket(host, port, localPort);
	}

	/** As connectSocket(host, port), bound to the given local port; 0 takes any free one. */
	protected Socket connectSocket(String host, int port, int bindPort)
	{
		if (host == null || host.length() == 0)
			throw new QbException(207, "No remote host given.");
		boolean viaFirewall = firewallType != FIREWALL_NONE && firewallHost.length() > 0;
		String connectHost = viaFirewall ? firewallHost : host;
		int connectPort = viaFirewall ? firewallPort : port;
		Socket socket = new Socket();
		try
		{
			socket.setReuseAddress(reuseAddress);
			if (localHost.length() > 0 || bindPort > 0)
			{
				InetSocketAddress local = localHost.length() > 0 ? new InetSocketAddress(localHost, bindPort) : new InetSocketAddress(bindPort);
				socket.bind(local);
			}
			socket.connect(new InetSocketAddress(connectHost, connectPort), timeout * 1000);
			configureSocket(socket);
			if (viaFirewall)
			{
				if (firewallType == FIREWALL_TUNNEL)
					openTunnel(socket, host, port);
				else if (firewallType == FIREWALL_SOCKS4)
					openSocks4(socket, host, port);
				else
					openSocks5(socket, host, port);
			}
			return socket;
		}
		catch (QbException e)
		{
			closeQuietly(socket);
			throw e;
		}
		catch (IOException e)
		{
			closeQuietly(socket);
			throw new QbException(e, 303, "Cannot connect to " + connectHost + ":" + connectPort + ": " + QbException.describe(e));
		}
	}

	static void closeQuietly(Socket socket)
	{
		try
		{
			if (socket != null)
				socket.close();
		}
		catch (IOException e)
		{
		}
	}

	private String proxyAuthorization()
	{
		if (firewallUser.length() == 0 && firewallPassword.length() == 0)
			return "";
		return Base64.getEncoder().encodeToString((firewallUser + ":" + firewallPassword).getBytes(Charset.forName("UTF-8")));
	}

	/** HTTP CONNECT: asks the proxy for a tunnel and reads its answer up to the empty line. */
	private void openTunnel(Socket socket, String host, int port) throws IOException
	{
		String target = (host.indexOf(':') >= 0 ? "[" + host + "]" : host) + ":" + port;
		StringBuilder request = new StringBuilder();
		request.append("CONNECT ").append(target).append(" HTTP/1.1\r\n");
		request.append("Host: ").append(target).append("\r\n");
		String auth = proxyAuthorization();
		if (auth.length() > 0)
			request.append("Proxy-Authorization: Basic ").append(auth).append("\r\n");
		request.append("\r\n");
		OutputStream out = socket.getOutputStream();
		out.write(request.toString().getBytes(Charset.forName("ISO-8859-1")));
		out.flush();
		InputStream in = socket.getInputStream();
		String status = readHeaderLine(in);
		String[] parts = status.split(" ", 3);
		int code = 0;
		try
		{
			code = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
		}
		catch (NumberFormatException e)
		{
		}
		while (readHeaderLine(in).length() > 0)
			;
		if (code < 200 || code > 299)
			throw new QbException(code == 0 ? 304 : code, "Firewall error: " + status);
	}

	private static String readHeaderLine(InputStream in) throws IOException
	{
		StringBuilder line = new StringBuilder();
		for (;;)
		{
			int b = in.read();
			if (b < 0)
			{
				if (line.length() == 0)
					throw new QbException(304, "Firewall closed the connection.");
				break;
			}
			if (b == '\n')
				break;
			if (b != '\r')
				line.append((char) b);
		}
		return line.toString();
	}

	private static byte[] readFully(InputStream in, int count) throws IOException
	{
		byte[] data = new byte[count];
		int off = 0;
		while (off < count)
		{
			int n = in.read(data, off, count - off);
			if (n < 0)
				throw new QbException(304, "Firewall closed the connection.");
			off += n;
		}
		return data;
	}

	/** SOCKS4 CONNECT, or SOCKS4a with the host name when it does not resolve here. */
	private void openSocks4(Socket socket, String host, int port) throws IOException
	{
		ByteBuilder request = new ByteBuilder();
		request.append((byte) 4);
		request.append((byte) 1);
		request.append((byte) (port >> 8));
		request.append((byte) port);
		byte[] address = null;
		try
		{
			InetAddress resolved = InetAddress.getByName(host);
			if (resolved.getAddress().length == 4)
				address = resolved.getAddress();
		}
		catch (IOException e)
		{
		}
		request.appendBytes(address != null ? address : new byte[] { 0, 0, 0, 1 });
		request.appendBytes(firewallUser.getBytes(Charset.forName("UTF-8")));
		request.append((byte) 0);
		if (address == null)
		{
			request.appendBytes(host.getBytes(Charset.forName("UTF-8")));
			request.append((byte) 0);
		}
		OutputStream out = socket.getOutputStream();
		out.write(request.toByteArray());
		out.flush();
		byte[] reply = readFully(socket.getInputStream(), 8);
		if (reply[1] != 90)
			throw new QbException(304, "Firewall error: SOCKS4 request rejected (" + (reply[1] & 0xff) + ").");
	}

	/** SOCKS5 CONNECT with no authentication or user name and password (RFC 1928, RFC 1929). */
	private void openSocks5(Socket socket, String host, int port) throws IOException
	{
		OutputStream out = socket.getOutputStream();
		InputStream in = socket.getInputStream();
		boolean withPassword = firewallUser.length() > 0;
		out.write(withPassword ? new byte[] { 5, 2, 0, 2 } : new byte[] { 5, 1, 0 });
		out.flush();
		byte[] choice = readFully(in, 2);
		if (choice[0] != 5 || (choice[1] & 0xff) == 0xff)
			throw new QbException(304, "Firewall error: no acceptable SOCKS5 authentication method.");
		if (choice[1] == 2)
		{
			byte[] user = firewallUser.getBytes(Charset.forName("UTF-8"));
			byte[] password = firewallPassword.getBytes(Charset.forName("UTF-8"));
			ByteBuilder auth = new ByteBuilder();
			auth.append((byte) 1);
			auth.append((byte) user.length);
			auth.appendBytes(user);
			auth.append((byte) password.length);
			auth.appendBytes(password);
			out.write(auth.toByteArray());
			out.flush();
			byte[] status = readFully(in, 2);
			if (status[1] != 0)
				throw new QbException(304, "Firewall error: SOCKS5 authentication failed.");
		}
		ByteBuilder request = new ByteBuilder();
		request.appendBytes(new byte[] { 5, 1, 0 });
		byte[] literal = literalAddress(host);
		if (literal != null)
		{
			request.append((byte) (literal.length == 4 ? 1 : 4));
			request.appendBytes(literal);
		}
		else
		{
			byte[] name = host.getBytes(Charset.forName("UTF-8"));
			request.append((byte) 3);
			request.append((byte) name.length);
			request.appendBytes(name);
		}
		request.append((byte) (port >> 8));
		request.append((byte) port);
		out.write(request.toByteArray());
		out.flush();
		byte[] head = readFully(in, 4);
		if (head[1] != 0)
			throw new QbException(304, "Firewall error: SOCKS5 request failed (" + (head[1] & 0xff) + ").");
		int addressLength = head[3] == 1 ? 4 : head[3] == 4 ? 16 : (readFully(in, 1)[0] & 0xff);
		readFully(in, addressLength + 2);
	}

	/** The bytes of an IPv4 or IPv6 literal, or null for a host name. */
	private static byte[] literalAddress(String host)
	{
		boolean v4 = host.matches("\\d{1,3}(\\.\\d{1,3}){3}");
		if (!v4 && host.indexOf(':') < 0)
			return null;
		try
		{
			return InetAddress.getByName(host).getAddress();
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * Starts TLS on an open socket: as the client when clientMode is true, otherwise as the
	 * server with this component's certificate. The handshake runs here, so a refused
	 * certificate fails this call.
	 */
	protected SSLSocket startSsl(Socket socket, String host, boolean clientMode)
	{
		boolean oldMode = sslClientMode;
		sslClientMode = clientMode;
		try
		{
			TlsSocketWrapper layer = new TlsSocketWrapper(this, owner);
			layer.wrapSocket(socket, host, true, true);
			return layer.getSocket();
		}
		catch (QbException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new QbException(e, 270, "SSL error: " + QbException.describe(e));
		}
		finally
		{
			sslClientMode = oldMode;
		}
	}

	/**
	 * The text encoding of a component.
	 */
	public static class Charsets
	{
		private String charset = "ISO-8859-1";

		public String outbound()
		{
			return charset;
		}

		public String inbound()
		{
			return charset;
		}

		public void setCharset(String name)
		{
			Charset.forName(name);
			charset = name;
		}

		public byte[] getBytes(String text)
		{
			return ByteUtils.encode(text, charset);
		}

		public String getString(byte[] data)
		{
			return ByteUtils.decode(data, charset);
		}
	}
}
