package IxmeZa;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * One open TCP connection: the socket, its streams and its state. A server's accepted
 * connections run a reader thread (setConnected(true, ...)) that hands incoming data to receive
 * and reports the life of the connection through the notify hooks, which a subclass such as
 * ConnectionHandler passes on to the server. A line client uses the connection without a reader
 * thread and reads replies with readLine.
 * <p>
 * States: 0 closed, 200 open, 201 broken (an I/O error or timeout left the exchange out of step,
 * so the owner must close it).
 */
public class SocketConnection extends NetComponent implements StoreEntry
{
	public static final int STATE_CLOSED = 0;
	public static final int STATE_OPEN = 200;
	public static final int STATE_BROKEN = 201;

	protected Socket socket;
	private InputStream in;
	private OutputStream out;
	private final Object writeLock = new Object();
	private volatile int state = STATE_CLOSED;
	private Thread reader;
	private boolean closeReported = false;
	/** In extended mode the connection may start with a 4-byte preamble that the handler drops. */
	protected boolean extended = false;
	private boolean started = false;
	private boolean enabled = true;
	private byte[] connectionKey = new byte[0];
	private boolean negotiated = false;
	private int bufferSize = 2048;
	private boolean ignored = false;
	private int ignoredBytes = 0;
	private byte[] lastData = new byte[0];

	public SocketConnection(Object owner, Socket socket, Object lock)
	{
		super(owner, lock);
		this.socket = socket;
	}

	// ---------------------------------------------------------------- hooks

	/** Whether incoming data is delivered; while false, the reader waits. */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		ArrayUtils.signal(lock);
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	/** Setup finished: status 0, or the error that ended it. */
	public void notifyProgress(int statusCode, String text)
	{
	}

	/** The connection can take more data. */
	public void onClose()
	{
	}

	public void receive(byte[] data, boolean eol)
	{
	}

	/** The connection closed with this status. */
	public void notifyCode(int statusCode, String text)
	{
	}

	public void notifyError(int errorCode, String text)
	{
	}

	public void notifyData(byte[] body, String length, String type, String resourceName, boolean[] accept)
	{
	}

	public void notifyMessage(String message)
	{
	}

	@Override
	public void fireError(int code, String message)
	{
		notifyError(code, message);
	}

	// ---------------------------------------------------------------- properties

	public int getState()
	{
		return state;
	}

	public void setStarted(boolean started)
	{
		this.started = started;
	}

	public boolean isStarted()
	{
		return started;
	}

	public byte[] getConnectionKey()
	{
		return connectionKey;
	}

	public void setConnectionKey(byte[] key)
	{
		connectionKey = key == null ? new byte[0] : key;
	}

	public boolean isNegotiated()
	{
		return negotiated;
	}

	public void setNegotiated(boolean negotiated)
	{
		this.negotiated = negotiated;
	}

	/** Largest chunk handed to receive at once, and the longest line kept in line mode. */
	public int getBufferSize()
	{
		return bufferSize;
	}

	public void setBufferSize(int size)
	{
		bufferSize = size > 0 ? size : 2048;
	}

	public Socket getSocket()
	{
		return socket;
	}

	/** The remote address of the connection. */
	public String getPeer()
	{
		return socket == null ? "" : ArrayUtils.getRemoteHost(socket);
	}

	public int getPeerPort()
	{
		return socket == null ? 0 : ArrayUtils.getRemotePort(socket);
	}

	// ---------------------------------------------------------------- StoreEntry (ProxyStore's names)

	/** The id the server gave the connection ("" for a client's own connection). */
	public String getConnectionId()
	{
		return "";
	}

	public String getPeerName()
	{
		return getPeer();
	}

	/** Hands the data of a stream to receive as if it had arrived on the connection. */
	public void feedStream(InputStream stream)
	{
		process(stream);
	}

	/** Number of incoming bytes thrown away while the connection was set to ignore data. */
	public int getIgnoreCount()
	{
		return ignoredBytes;
	}

	/** While true, incoming data is read and thrown away. */
	public void setIgnored(boolean ignored)
	{
		this.ignored = ignored;
	}

	public boolean isAttached()
	{
		return isConnected();
	}

	/** Sends the data. */
	public void setData(byte[] data)
	{
		if (data != null && data.length > 0)
			sendBytes(data);
	}

	/** The last data that arrived. */
	public byte[] getData()
	{
		return lastData.clone();
	}

	/** Sets the line end (as bytes) that splits incoming data into lines. */
	public void setAltData(byte[] eol)
	{
		setEol(eol == null ? "" : encoder.getString(eol));
	}

	/** The longest line kept in line mode. */
	public int getLength()
	{
		return getBufferSize();
	}

	public void setIndex(int length)
	{
		setBufferSize(length);
	}

	/** The local address of the connection. */
	public String getLabel()
	{
		return socket == null || socket.getLocalAddress() == null ? "" : socket.getLocalAddress().getHostAddress();
	}

	/** The remote port of the connection. */
	public int getRank()
	{
		return getPeerPort();
	}

	/** Whether data can be sent now. */
	public boolean isReady()
	{
		return isConnected();
	}

	/** true splits incoming data at CR LF (when no line end is set), false passes it on as it comes. */
	public void setFlag(boolean lineMode)
	{
		setEol(lineMode ? (getEol().length() > 0 ? getEol() : "\r\n") : "");
	}

	/** The timeout in seconds. */
	public int getMode()
	{
		return getTimeout();
	}

	public void setMode(int seconds)
	{
		setTimeout(seconds);
	}

	// ---------------------------------------------------------------- opening and closing

	/**
	 * Takes the streams of the socket (starting TLS first when this connection uses implicit TLS
	 * as the server side) and marks the connection open, without a reader thread.
	 */
	public void attach()
	{
		try
		{
			if (!getSslClientMode() && usesImplicitSsl())
			{
				initSsl();
				socket = startSsl(socket, "", false);
			}
			configureSocket(socket);
			in = socket.getInputStream();
			out = socket.getOutputStream();
			state = STATE_OPEN;
			closeReported = false;
		}
		catch (IOException e)
		{
			state = STATE_BROKEN;
			throw new QbException(e, 303, "Cannot open connection: " + QbException.describe(e));
		}
	}

	/**
	 * true opens the connection and starts its reader thread; the setup result goes to
	 * notifyProgress. false closes it (at once, dropping unsent data, when immediate is true);
	 * the reader then reports the close through notifyCode.
	 */
	public void setConnected(boolean connected, boolean immediate)
	{
		if (connected)
		{
			if (state == STATE_OPEN)
				return;
			try
			{
				attach();
			}
			catch (QbException e)
			{
				closeSocket(true);
				notifyProgress(e.getCode(), e.getMessage());
				reportClosed(e.getCode(), e.getMessage());
				return;
			}
			started = true;
			notifyProgress(0, "OK");
			onClose();
			reader = new Thread("connection " + getPeer())
			{
				@Override
				public void run()
				{
					process(in);
				}
			};
			reader.setDaemon(daemonThreads);
			reader.start();
		}
		else
		{
			closeSocket(immediate);
			if (reader == null || reader == Thread.currentThread())
				reportClosed(0, "");
		}
	}

	public boolean isConnected()
	{
		return state == STATE_OPEN;
	}

	public void disconnect()
	{
		setConnected(false, false);
	}

	/** Closes the sending (output false) or the receiving (input true) direction only. */
	public void shutdown(boolean input)
	{
		try
		{
			if (input)
				socket.shutdownInput();
			else
				socket.shutdownOutput();
		}
		catch (IOException e)
		{
			throw new QbException(e, 304, "Cannot shut down the connection: " + QbException.describe(e));
		}
	}

	/** Closes the socket; immediate drops unsent data (linger 0). */
	public void closeSocket(boolean immediate)
	{
		state = STATE_CLOSED;
		if (socket == null)
			return;
		try
		{
			if (immediate)
				socket.setSoLinger(true, 0);
		}
		catch (IOException e)
		{
		}
		closeQuietly(socket);
		ArrayUtils.signal(lock);
	}

	/** Marks the connection out of step (its owner must close it). */
	public void markBroken()
	{
		if (state == STATE_OPEN)
			state = STATE_BROKEN;
	}

	private void reportClosed(int code, String text)
	{
		synchronized (this)
		{
			if (closeReported)
				return;
			closeReported = true;
		}
		notifyCode(code, text);
	}

	// ---------------------------------------------------------------- sending

	public void sendBytes(byte[] data)
	{
		sendBytes(data, 0, data.length);
	}

	public void sendBytes(byte[] data, int offset, int count)
	{
		if (state != STATE_OPEN || out == null)
			throw new QbException(305, "Not connected.");
		try
		{
			synchronized (writeLock)
			{
				out.write(data, offset, count);
				out.flush();
			}
		}
		catch (IOException e)
		{
			markBroken();
			throw new QbException(e, 306, "Cannot send data: " + QbException.describe(e));
		}
	}

	public void sendText(String text)
	{
		sendBytes(encoder.getBytes(text));
	}

	// ---------------------------------------------------------------- receiving

	/**
	 * Reads one line (up to LF, without CR LF) within the timeout. A timeout or a lost
	 * connection leaves the connection broken and fails.
	 */
	public String readLine()
	{
		if (in == null || state == STATE_CLOSED)
			throw new QbException(305, "Not connected.");
		ByteBuilder line = new ByteBuilder();
		try
		{
			for (;;)
			{
				int b = in.read();
				if (b < 0)
				{
					state = STATE_BROKEN;
					throw new QbException(307, "Connection closed by the server.");
				}
				if (b == '\n')
					break;
				line.append((byte) b);
			}
		}
		catch (SocketTimeoutException e)
		{
			state = STATE_BROKEN;
			throw new QbException(301, "Timeout.");
		}
		catch (IOException e)
		{
			state = STATE_BROKEN;
			throw new QbException(e, 306, "Cannot read data: " + QbException.describe(e));
		}
		byte[] bytes = line.toByteArray();
		int n = bytes.length;
		if (n > 0 && bytes[n - 1] == '\r')
			n--;
		return ByteUtils.fromCharsetBytesRange(bytes, 0, n, encoding.inbound());
	}

	/**
	 * Reads the stream to its end and hands the data to receive: in chunks of at most
	 * bufferSize bytes, or, when an end-of-line string is set, line by line with the line end
	 * removed (eol true; a line longer than bufferSize is passed on in parts with eol false).
	 * Then closes the connection and reports it through notifyCode.
	 */
	public void process(InputStream stream)
	{
		byte[] chunk = new byte[bufferSize];
		ByteBuilder pending = new ByteBuilder();
		int code = 0;
		String text = "";
		try
		{
			for (;;)
			{
				int n;
				try
				{
					n = stream.read(chunk);
				}
				catch (SocketTimeoutException e)
				{
					// An idle connection stays open; only a read error or the end closes it.
					if (state != STATE_OPEN)
						break;
					continue;
				}
				if (n < 0)
					break;
				waitUntilEnabled();
				if (ignored)
				{
					ignoredBytes += n;
					continue;
				}
				lastData = ByteUtils.subArray(chunk, 0, n);
				String lineEnd = getEol();
				if (lineEnd.length() == 0)
				{
					receive(ByteUtils.subArray(chunk, 0, n), true);
					continue;
				}
				pending.append(chunk, 0, n);
				byte[] eolBytes = encoder.getBytes(lineEnd);
				for (;;)
				{
					int at = pending.indexOf(eolBytes, 0);
					if (at < 0)
					{
						if (pending.length() >= bufferSize)
						{
							receive(pending.toByteArray(), false);
							pending.reset();
						}
						break;
					}
					receive(pending.toByteArray(0, at), true);
					byte[] rest = pending.toByteArray(at + eolBytes.length);
					pending.reset();
					pending.append(rest);
				}
			}
			if (pending.length() > 0)
				receive(pending.toByteArray(), false);
		}
		catch (IOException e)
		{
			if (state == STATE_OPEN)
			{
				code = 306;
				text = QbException.describe(e);
				notifyError(code, text);
			}
		}
		catch (RuntimeException e)
		{
			code = QbException.codeOf(e);
			text = QbException.describe(e);
			notifyError(code, text);
		}
		if (stream == in)
		{
			closeSocket(false);
			reportClosed(code, text);
		}
	}

	private void waitUntilEnabled()
	{
		synchronized (lock)
		{
			while (!enabled && state == STATE_OPEN)
			{
				try
				{
					lock.wait(50);
				}
				catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
}
