package IxmeZa;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Base of the UDP components. setActive(true) binds a datagram socket (local host and port,
 * 0 for any port) and starts a thread that hands each datagram to onDataIn; send sends to the
 * remote host and port, activating the socket first when auto start is on, and starts the timeout
 * clock that doEvents checks. Settings by name go to the config hook.
 */
public abstract class UdpClientBase extends NetComponent
{
	private DatagramSocket socket = null;
	private Thread receiver = null;
	private boolean active = false;
	private boolean autoStart = true;
	private boolean broadcast = true;
	private int retryCount = 0;
	private int maxPacketSize = 65535;
	private byte[] lastPacket = null;

	protected UdpClientBase(Object owner, Object lock)
	{
		super(owner, lock);
	}

	// ---------------------------------------------------------------- hooks

	/** A datagram arrived from host:port. */
	public abstract void onDataIn(byte[] data, String host, int port);

	@Override
	protected String getSetting(PropertyRequest p)
	{
		return config(p);
	}

	/** Settings of the subclass; unknown names go to the base settings. */
	protected String config(PropertyRequest p)
	{
		if (p.matches("MaxPacketSize"))
		{
			if (p.isQuery())
				return "" + maxPacketSize;
			maxPacketSize = p.getIntValue();
			return "";
		}
		if (p.matches("Broadcast"))
		{
			if (p.isQuery())
				return "" + broadcast;
			broadcast = p.getBooleanValue();
			return "";
		}
		return super.getSetting(p);
	}

	/** Clears the state of the previous request. */
	void reset()
	{
		actionDeadline = 0;
		retryCount = 0;
		lastPacket = null;
	}

	/** Stops the current request: the socket is closed and waiting callers wake up. */
	void interrupt()
	{
		try
		{
			setActive(false);
		}
		catch (QbException e)
		{
		}
		actionDeadline = 0;
	}

	// ---------------------------------------------------------------- settings

	public boolean isAutoStart()
	{
		return autoStart;
	}

	/** When true, send activates the socket if it is not active yet. */
	public void setAutoStart(boolean autoStart)
	{
		this.autoStart = autoStart;
	}

	/** The local host the socket binds to. */
	public String getHostName()
	{
		return getLocalHost();
	}

	public void setHostName(String host)
	{
		if (active)
			throw new QbException(107, "Cannot change LocalHost while active.");
		setLocalHost(host);
	}

	/** How many times the last request was sent again. */
	public int getRetryCount()
	{
		return retryCount;
	}

	/** The IP address of a host name. */
	public String resolveAddress(String host)
	{
		try
		{
			return InetAddress.getByName(host).getHostAddress();
		}
		catch (IOException e)
		{
			throw new QbException(e, 308, "Cannot resolve " + host + ": " + QbException.describe(e));
		}
	}

	/** Activates the socket so datagrams can arrive. */
	public void startSync()
	{
		setActive(true);
	}

	/** Lets the component handle what arrived meanwhile. */
	public void pollServer()
	{
		doEvents();
	}

	/** Deactivates the socket. */
	public void closeConnection()
	{
		setActive(false);
	}

	public boolean isActive()
	{
		return active;
	}

	public void setActive(boolean on)
	{
		synchronized (lock)
		{
			if (on == active)
				return;
			if (!on)
			{
				active = false;
				if (socket != null)
					socket.close();
				socket = null;
				ArrayUtils.signal(lock);
				return;
			}
			try
			{
				InetSocketAddress local = getLocalHost().length() > 0 ? new InetSocketAddress(getLocalHost(), getLocalPort()) : new InetSocketAddress(getLocalPort());
				DatagramSocket s = new DatagramSocket(null);
				s.setReuseAddress(getReuseAddress());
				s.bind(local);
				s.setBroadcast(broadcast);
				if (getReceiveBufferSize() > 0)
					s.setReceiveBufferSize(getReceiveBufferSize());
				if (getSendBufferSize() > 0)
					s.setSendBufferSize(getSendBufferSize());
				socket = s;
			}
			catch (IOException e)
			{
				throw new QbException(e, 309, "Cannot bind the UDP socket: " + QbException.describe(e));
			}
			active = true;
			final DatagramSocket s = socket;
			receiver = new Thread("udp " + s.getLocalPort())
			{
				@Override
				public void run()
				{
					receiveLoop(s);
				}
			};
			receiver.setDaemon(daemonThreads);
			receiver.start();
		}
	}

	/** The local port the active socket is bound to (the set port when inactive). */
	public int getBoundPort()
	{
		DatagramSocket s = socket;
		return s != null ? s.getLocalPort() : getLocalPort();
	}

	private void receiveLoop(DatagramSocket s)
	{
		byte[] buffer = new byte[maxPacketSize];
		while (!s.isClosed())
		{
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try
			{
				s.setSoTimeout(500);
				s.receive(packet);
			}
			catch (SocketTimeoutException e)
			{
				continue;
			}
			catch (SocketException e)
			{
				break;
			}
			catch (IOException e)
			{
				fireError(306, "Cannot receive data: " + QbException.describe(e));
				break;
			}
			byte[] data = ByteUtils.subArray(packet.getData(), packet.getOffset(), packet.getLength());
			try
			{
				onDataIn(data, packet.getAddress().getHostAddress(), packet.getPort());
			}
			catch (RuntimeException e)
			{
				reportException(e);
			}
			ArrayUtils.signal(lock);
		}
	}

	/**
	 * When the timeout of a request has passed and the retry limit allows it, sends the last
	 * datagram again and restarts the clock; otherwise waits as usual (and fails on the timeout).
	 */
	@Override
	public void doEvents()
	{
		synchronized (lock)
		{
			if (actionDeadline > 0 && System.currentTimeMillis() > actionDeadline && lastPacket != null
				&& retryCount < getRetryLimit() && active)
			{
				retryCount++;
				send(lastPacket);
			}
		}
		super.doEvents();
	}

	/** Sends one datagram to the remote host and port and starts the timeout clock. */
	public void send(byte[] data)
	{
		if (!active)
		{
			if (!autoStart)
				throw new QbException(310, "The component is not active.");
			setActive(true);
		}
		if (getRemoteHost().length() == 0)
			throw new QbException(207, "No remote host given.");
		try
		{
			InetAddress address = InetAddress.getByName(getRemoteHost());
			socket.send(new DatagramPacket(data, data.length, address, getRemotePort()));
			lastPacket = data;
		}
		catch (IOException e)
		{
			throw new QbException(e, 306, "Cannot send data: " + QbException.describe(e));
		}
		startDeadline();
	}
}
