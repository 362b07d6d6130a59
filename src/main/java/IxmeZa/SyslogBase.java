package IxmeZa;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Transport of the syslog component: over UDP (protocol 0, RFC 5426), where the socket bound to
 * the local port also receives lines (each datagram goes to onReceive), or over TCP (protocol 1,
 * RFC 6587 with a line feed after each message), which only sends, from any free local port.
 * Settings by name go to the accessProperty hook.
 */
public abstract class SyslogBase extends UdpClientBase
{
	public static final int PROTOCOL_UDP = 0;
	public static final int PROTOCOL_TCP = 1;

	private int protocol = PROTOCOL_UDP;
	private Socket tcpSocket = null;
	private OutputStream tcpOut = null;

	protected SyslogBase(Object owner, Object lock)
	{
		super(owner, lock);
	}

	/** A datagram arrived from host:port. */
	public abstract void onReceive(byte[] data, String host, int port);

	@Override
	public void onDataIn(byte[] data, String host, int port)
	{
		onReceive(data, host, port);
	}

	@Override
	protected String config(PropertyRequest p)
	{
		return accessProperty(p);
	}

	/** Settings of the subclass; unknown names go to the base settings. */
	protected String accessProperty(PropertyRequest p)
	{
		return super.config(p);
	}

	public int getProtocol()
	{
		return protocol;
	}

	public void setProtocol(int protocol)
	{
		if (protocol != PROTOCOL_UDP && protocol != PROTOCOL_TCP)
			throw new QbException(202, "Invalid protocol: " + protocol + ".");
		if (isOpen())
			throw new QbException(311, "Cannot change the protocol while connected.");
		this.protocol = protocol;
	}

	/** The remote port. */
	public int getPort()
	{
		return getRemotePort();
	}

	public void setPort(int port)
	{
		setRemotePort(port);
	}

	/** The remote host (a broadcast address sends to the whole network). */
	public String getHost()
	{
		return getRemoteHost();
	}

	public void setHost(String host)
	{
		setRemoteHost(host);
	}

	public boolean isOpen()
	{
		return protocol == PROTOCOL_TCP ? tcpSocket != null && !tcpSocket.isClosed() : isActive();
	}

	/** true opens the transport (for UDP this also starts receiving), false closes it. */
	public void connect(boolean open)
	{
		synchronized (lock)
		{
			if (!open)
			{
				if (tcpSocket != null)
					closeQuietly(tcpSocket);
				tcpSocket = null;
				tcpOut = null;
				setActive(false);
				return;
			}
			if (isOpen())
				return;
			if (protocol == PROTOCOL_UDP)
			{
				setActive(true);
				return;
			}
			tcpSocket = connectSocket(getRemoteHost(), getRemotePort(), 0);
			try
			{
				tcpOut = tcpSocket.getOutputStream();
			}
			catch (IOException e)
			{
				closeQuietly(tcpSocket);
				tcpSocket = null;
				throw new QbException(e, 303, "Cannot connect: " + QbException.describe(e));
			}
		}
	}

	/** Sends one message. */
	public void sendBytes(byte[] data)
	{
		if (protocol == PROTOCOL_UDP)
		{
			send(data);
			actionDeadline = 0;
			return;
		}
		if (tcpOut == null)
			throw new QbException(305, "Not connected.");
		try
		{
			tcpOut.write(data);
			tcpOut.write('\n');
			tcpOut.flush();
		}
		catch (IOException e)
		{
			connect(false);
			throw new QbException(e, 306, "Cannot send data: " + QbException.describe(e));
		}
	}
}
