package IxmeZa;

import java.net.Socket;

/**
 * Base of the stream clients (Telnet): a TCP connection whose incoming bytes are handed to
 * processBytes on a reader thread, and whose outgoing bytes are written as the subclass asks.
 * defaultPort is the plain default port of the protocol; implicitSsl is true when the connection
 * starts with TLS (the subclass then uses the TLS port).
 * Events (hooks): onResponseCode(code, text) when the connection is up or failed, onWarning when
 * it closed, onMessage for errors, onElement for status lines, onComplete when sending may go on.
 */
public abstract class StreamClientBase extends NetComponent
{
	/** The connection starts with TLS. */
	protected boolean implicitSsl = false;
	/** The plain default port of the protocol. */
	protected int defaultPort = 0;
	/** The session number set by initSequence. */
	protected int sessionNumber = 0;
	private final ByteBuilder outgoing = new ByteBuilder();
	private volatile SocketConnection connection = null;

	protected StreamClientBase(Object owner, Object lock)
	{
		super(owner, lock);
	}

	// ---------------------------------------------------------------- hooks

	public abstract void processBytes(byte[] data, boolean more);

	public void onResponseCode(int code, String text)
	{
	}

	public void onWarning(int code, String text)
	{
	}

	public void onMessage(int code, String text)
	{
	}

	public void onElement(String event, int code, String description, String detail)
	{
	}

	public void onComplete()
	{
	}

	/** Called when a connection is made, before any data arrives. */
	void initSequence()
	{
		sessionNumber = localPort();
	}

	@Override
	public void fireError(int code, String message)
	{
		onMessage(code, message);
	}

	@Override
	protected void fireSslStatus(String message)
	{
		onElement("SSLStatus", 0, message, "");
		super.fireSslStatus(message);
	}

	// ---------------------------------------------------------------- settings

	public String getRemoteServer()
	{
		return getRemoteHost();
	}

	/** Sets the remote port; not while connected. */
	public void setPort(int port)
	{
		if (isConnected())
			throw new CodecException(312, "Cannot change the port while connected.");
		if (port < 0 || port > 65535)
			throw new CodecException(203, "Invalid port: " + port + ".");
		setRemotePort(port);
	}

	@Override
	public void setSslEnabled(boolean enabled)
	{
		super.setSslEnabled(enabled);
		implicitSsl = usesImplicitSsl();
	}

	@Override
	public void setSslStartMode(int mode)
	{
		super.setSslStartMode(mode);
		implicitSsl = usesImplicitSsl();
	}

	/** The local port of the open connection, or 0. */
	int localPort()
	{
		SocketConnection c = connection;
		return c == null || c.getSocket() == null ? 0 : c.getSocket().getLocalPort();
	}

	// ---------------------------------------------------------------- connection

	public boolean isConnected()
	{
		SocketConnection c = connection;
		return c != null && c.getState() == SocketConnection.STATE_OPEN;
	}

	/**
	 * Connects to the remote host and port and starts reading; the result goes to onResponseCode
	 * and a failure is also thrown.
	 */
	public void connect()
	{
		if (isConnected())
			return;
		onElement("ConnectionStatus", 1, "Connecting to " + getRemoteHost() + ":" + getRemotePort() + ".", "");
		final SocketConnection c;
		try
		{
			Socket socket = connectSocket(getRemoteHost(), getRemotePort());
			if (implicitSsl || usesImplicitSsl())
				socket = startSsl(socket, getRemoteHost(), true);
			c = new SocketConnection(this, socket, lock)
			{
				@Override
				public void receive(byte[] data, boolean eol)
				{
					processBytes(data, !eol);
				}

				@Override
				public void notifyCode(int statusCode, String text)
				{
					connectionClosed(this, statusCode, text);
				}

				@Override
				public void notifyError(int errorCode, String text)
				{
					onMessage(errorCode, text);
				}
			};
			c.setTimeout(getTimeout());
			c.encoding.setCharset(encoding.outbound());
			c.daemonThreads = daemonThreads;
			c.attach();
		}
		catch (QbException e)
		{
			onResponseCode(e.getCode(), e.getMessage());
			throw new CodecException(e.getCode(), e.getMessage());
		}
		connection = c;
		initSequence();
		onResponseCode(0, "OK");
		Thread reader = new Thread("stream " + getRemoteHost())
		{
			@Override
			public void run()
			{
				try
				{
					c.process(c.getSocket().getInputStream());
				}
				catch (java.io.IOException e)
				{
					connectionClosed(c, 306, QbException.describe(e));
				}
			}
		};
		reader.setDaemon(daemonThreads);
		reader.start();
		onComplete();
	}

	private void connectionClosed(SocketConnection c, int code, String text)
	{
		c.closeSocket(false);
		if (connection == c)
			connection = null;
		onWarning(code, text);
		ArrayUtils.signal(lock);
	}

	public void disconnect()
	{
		SocketConnection c = connection;
		if (c != null)
		{
			c.closeSocket(false);
			connection = null;
			onWarning(0, "OK");
		}
	}

	/** Disconnects and drops queued data. */
	void reset()
	{
		disconnect();
		dropQueued();
	}

	// ---------------------------------------------------------------- sending

	/** Drops the queued outgoing data. */
	void dropQueued()
	{
		synchronized (outgoing)
		{
			outgoing.reset();
		}
	}

	/** Queues text for sending. */
	void queueText(String text)
	{
		synchronized (outgoing)
		{
			outgoing.appendBytes(encoder.getBytes(text == null ? "" : text));
		}
	}

	/** Sends the queued data when flush is true. */
	void sendQueued(boolean flush)
	{
		if (!flush)
			return;
		byte[] data;
		synchronized (outgoing)
		{
			data = outgoing.toByteArray();
			outgoing.reset();
		}
		send(data);
	}

	void sendBytes(byte[] data, int offset, int count)
	{
		SocketConnection c = connection;
		if (c == null || !isConnected())
			throw new CodecException(305, "Not connected.");
		try
		{
			c.sendBytes(data, offset, count);
		}
		catch (QbException err)
		{
			throw new CodecException(err.getCode(), err.getMessage());
		}
	}

	void send(byte[] data)
	{
		if (data.length > 0)
			sendBytes(data, 0, data.length);
	}

	/** Reports a protocol error and closes the connection. */
	void failProtocol(CodecException error)
	{
		onMessage(error.getCode(), error.getMessage());
		SocketConnection c = connection;
		if (c != null)
			c.closeSocket(true);
	}
}
