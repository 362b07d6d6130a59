package IxmeZa;

import java.net.Socket;

/**
 * Base of the line-oriented TCP clients (command, reply line, ...). One action runs at a time:
 * a subclass marks it with beginAction/endAction under stateLock. openSocket connects to the
 * server (through the firewall, with TLS when it is implicit), sendLine writes a command and
 * reads the first reply line into replyLine, and readReplyLine reads the next one. An I/O error
 * or a timeout leaves the connection broken (state 201); the subclass then closes it with
 * forceClose. Events: onConnected, onDisconnected, fireTrace (protocol trace), fireStatus,
 * fireEvent, and errors through reportError.
 */
public abstract class TcpClientBase extends NetComponent
{
	/** Replies start with a three-digit code ("250 OK"). */
	public static final int PROTOCOL_NUMERIC = 0;
	/** Replies start with +OK or -ERR. */
	public static final int PROTOCOL_STATUS = 1;

	protected int defaultProtocolMode = PROTOCOL_NUMERIC;
	protected int protocolMode = PROTOCOL_NUMERIC;
	protected boolean lineOriented = true;
	protected final Object stateLock = new Object();
	/** The open connection, or null. */
	protected SocketConnection connection = null;
	/** The last reply line read. */
	protected String replyLine = "";
	private volatile boolean aborted = false;

	protected TcpClientBase(Object owner, Object lock)
	{
		super(owner, lock);
	}

	// ---------------------------------------------------------------- events (hooks)

	public void setNotificationSink(Object sink)
	{
		owner = sink;
	}

	public void onConnected(int code, String description)
	{
	}

	public void onDisconnected(int code, String description)
	{
	}

	/** Protocol trace: 0 a line sent, 1 a line received, 2 a note of the client. */
	public void fireTrace(int direction, String line)
	{
	}

	public void fireStatus(int code, String description)
	{
	}

	/** A named event with a number and a value. */
	public void fireEvent(String name, int ordinal, String value, String description)
	{
	}

	protected void reportError(QbException e)
	{
		fireError(e.getCode(), e.getMessage());
	}

	@Override
	protected void fireSslStatus(String message)
	{
		fireStatus(0, message);
		super.fireSslStatus(message);
	}

	// ---------------------------------------------------------------- settings

	public int getProtocolMode()
	{
		return protocolMode;
	}

	public void setProtocolMode(int mode)
	{
		protocolMode = mode;
	}

	public boolean isLineOriented()
	{
		return lineOriented;
	}

	public void setLineOriented(boolean lineOriented)
	{
		this.lineOriented = lineOriented;
	}

	public String getServer()
	{
		return getRemoteHost();
	}

	public void setServer(String host)
	{
		if (isConnected())
			throw new PosException(312, "Cannot change the server while connected.");
		setRemoteHost(host);
	}

	public int getServerPort()
	{
		return getRemotePort();
	}

	public void setServerPort(int port)
	{
		if (isConnected())
			throw new PosException(312, "Cannot change the port while connected.");
		setRemotePort(port);
	}

	@Override
	protected String getSetting(PropertyRequest p)
	{
		return handleConfig(p);
	}

	/** Settings of the subclass; unknown names go to the base settings. */
	protected String handleConfig(PropertyRequest p)
	{
		if (p.matches("ProtocolMode"))
		{
			if (p.isQuery())
				return "" + protocolMode;
			protocolMode = p.getIntValue();
			return "";
		}
		return super.getSetting(p);
	}

	// ---------------------------------------------------------------- actions

	/** Starts an action: clears the abort flag and starts the timeout clock. */
	protected void beginAction()
	{
		aborted = false;
		startDeadline();
	}

	protected void endAction()
	{
		actionDeadline = 0;
		ArrayUtils.signal(lock);
	}

	/** Stops the running action: its connection is closed at once, so its wait fails. */
	protected void abortAction()
	{
		aborted = true;
		SocketConnection c = connection;
		if (c != null)
			c.closeSocket(true);
	}

	public boolean isConnected()
	{
		SocketConnection c = connection;
		return c != null && c.getState() == SocketConnection.STATE_OPEN;
	}

	/** Connects to the server; the result also goes to onConnected. */
	protected void openSocket()
	{
		fireEvent("ConnectionStatus", 1, "Connecting", "Connecting to " + getRemoteHost() + ":" + getRemotePort() + ".");
		try
		{
			Socket socket = connectSocket(getRemoteHost(), getRemotePort());
			if (usesImplicitSsl())
				socket = startSsl(socket, getRemoteHost(), true);
			SocketConnection c = new SocketConnection(this, socket, lock);
			c.setTimeout(getTimeout());
			c.encoding.setCharset(encoding.outbound());
			c.attach();
			connection = c;
		}
		catch (QbException e)
		{
			PosException error = e instanceof PosException ? (PosException) e : new PosException(e.getCode(), e.getMessage());
			onConnected(error.getCode(), error.getMessage());
			throw error;
		}
		fireEvent("ConnectionStatus", 2, "Connected", "");
		onConnected(0, "OK");
	}

	/** true connects (when not connected), false closes the connection. */
	public void setConnected(boolean connected)
	{
		if (connected)
		{
			if (!isConnected())
				openSocket();
			return;
		}
		if (connection != null)
			forceClose(true, true);
	}

	/**
	 * Closes the connection. notify reports it through onDisconnected; graceful closes it
	 * normally, otherwise unsent data is dropped.
	 */
	protected void forceClose(boolean graceful, boolean notify)
	{
		SocketConnection c = connection;
		if (c == null)
			return;
		c.closeSocket(!graceful);
		connection = null;
		fireEvent("ConnectionStatus", 0, "Disconnected", "");
		if (notify)
			onDisconnected(0, "OK");
	}

	/**
	 * Ends the action's use of the connection: a closed connection is dropped, an open one stays
	 * for the next action.
	 */
	protected void releaseConnection()
	{
		SocketConnection c = connection;
		if (c != null && c.getState() == SocketConnection.STATE_CLOSED)
			connection = null;
	}

	public void disconnect()
	{
		setConnected(false);
	}

	/**
	 * Sends command followed by eol (nothing is sent for a null command) and reads the first
	 * reply line into replyLine.
	 */
	protected void sendLine(String command, String eol)
	{
		SocketConnection c = connection;
		if (c == null || c.getState() != SocketConnection.STATE_OPEN)
			throw new PosException(305, "Not connected.");
		if (command != null)
		{
			try
			{
				c.sendText(command + (eol == null ? "" : eol));
			}
			catch (QbException e)
			{
				throw toPos(e);
			}
		}
		readReplyLine();
	}

	/** Reads the next reply line into replyLine. */
	protected void readReplyLine()
	{
		SocketConnection c = connection;
		if (c == null)
			throw new PosException(305, "Not connected.");
		try
		{
			replyLine = c.readLine();
		}
		catch (QbException e)
		{
			if (aborted)
				throw new PosException(314, "Aborted.");
			throw toPos(e);
		}
	}

	private static PosException toPos(QbException e)
	{
		return e instanceof PosException ? (PosException) e : new PosException(e.getCode(), e.getMessage());
	}

	/** Sends one command now and reads its reply line. */
	protected void issueCommand(String command)
	{
		if (command == null || command.length() == 0)
			throw new PosException(313, "No command given.");
		fireTrace(0, command);
		sendLine(command, "\r\n");
		fireTrace(1, replyLine);
	}

	protected String currentReply()
	{
		return replyLine;
	}

	/**
	 * The code of the last reply: its leading digits in numeric mode; in status mode 0 for +OK
	 * and 1 for -ERR; -1 when it has none.
	 */
	protected int currentReplyCode()
	{
		String line = replyLine == null ? "" : replyLine;
		if (protocolMode == PROTOCOL_STATUS)
			return line.startsWith("+") ? 0 : line.startsWith("-") ? 1 : -1;
		int n = 0;
		while (n < line.length() && n < 3 && Character.isDigit(line.charAt(n)))
			n++;
		return n == 0 ? -1 : Integer.parseInt(line.substring(0, n));
	}
}
