package IxmeZa;

import java.util.Map;

/**
 * The SocketServer behind the ProxyStore facade, under the facade's names. Its entries are the
 * server's connections (StoreEntry), keyed by connection id; its events go to an owner that is a
 * StoreCallback. Server-wide settings: the default line end of new connections (data), the
 * longest line (limit), listening (open), the local port (offset), keep-alive (dirty), linger
 * (closed), the listen backlog (capacity), exclusive binding (read-only), the local host (name)
 * and the connection limit (max size).
 */
public class StoreEngine extends SocketServer
{
	public StoreEngine(Object owner, Object lock)
	{
		super(owner instanceof StoreCallback ? new Events((StoreCallback) owner) : owner, lock);
	}

	/** The connections by id. */
	public Map getEntries()
	{
		return connections;
	}

	public int size()
	{
		return connections.size();
	}

	/** The number of connections that are open. */
	public int count()
	{
		int n = 0;
		for (Object c : connections.values())
		{
			if (((SocketConnection) c).isConnected())
				n++;
		}
		return n;
	}

	public void setMaxSize(int max)
	{
		setMaxConnections(max);
	}

	/** The line end new connections get (the server's eol), as bytes. */
	public byte[] getData()
	{
		return encoder.getBytes(getEol());
	}

	public void setData(byte[] eol)
	{
		setEol(eol == null ? "" : encoder.getString(eol));
	}

	public void setLimit(int length)
	{
		setBufferSize(length);
	}

	public boolean isOpen()
	{
		return isListening();
	}

	public void setOpen(boolean open)
	{
		setListening(open);
	}

	public int getOffset()
	{
		return getLocalPort();
	}

	public void setOffset(int port)
	{
		setLocalPort(port);
	}

	public boolean isPersistent()
	{
		return getKeepAlive();
	}

	public void setPersistent(boolean keepAlive)
	{
		setKeepAlive(keepAlive);
	}

	public boolean isDirty()
	{
		return getKeepAlive();
	}

	public void setDirty(boolean keepAlive)
	{
		setKeepAlive(keepAlive);
	}

	public boolean isClosed()
	{
		return getLinger();
	}

	public void setClosed(boolean linger)
	{
		setLinger(linger);
	}

	public int getCapacity()
	{
		return getBacklog();
	}

	public void setCapacity(int backlog)
	{
		setBacklog(backlog);
	}

	public boolean isReadOnly()
	{
		return isBindExclusively();
	}

	public void setReadOnly(boolean exclusive)
	{
		setBindExclusively(exclusive);
	}

	public String getName()
	{
		return getLocalHost();
	}

	public void setName(String host)
	{
		setLocalHost(host);
	}

	/** The IP address of a host name. */
	public String resolve(String host)
	{
		try
		{
			return java.net.InetAddress.getByName(host).getHostAddress();
		}
		catch (java.io.IOException e)
		{
			throw new QbException(e, 308, "Cannot resolve " + host + ": " + QbException.describe(e));
		}
	}

	/** Closes one connection. */
	public void removeEntry(Object id)
	{
		disconnect((String) id);
	}

	/** Stops listening and closes every connection. */
	public void clear()
	{
		stop();
	}

	/** Stops sending on one connection (its receiving side stays open). */
	public void remove(String id)
	{
		shutdownConnection(id);
	}

	public void put(String id, byte[] data)
	{
		sendBytes(id, data);
	}

	public void put(String id, String text)
	{
		sendString(id, text);
	}

	/** Sends a line (CR LF is added). */
	public void add(String id, String line)
	{
		sendLine(id, line);
	}

	/** Stops listening; open connections stay. */
	public void flush()
	{
		setListening(false);
	}

	public void close()
	{
		stop();
	}

	/** Passes the server's events to a StoreCallback. */
	static class Events implements ServerListener
	{
		private final StoreCallback target;

		Events(StoreCallback target)
		{
			this.target = target;
		}

		public void onConnectionRequest(String remoteHost, int remotePort, boolean[] accept)
		{
			target.notifyFlags(remoteHost, remotePort, accept);
		}

		public void onConnected(String connectionId, int statusCode, String description)
		{
			target.notifyValue(connectionId, statusCode, description);
		}

		public void onDataIn(String connectionId, byte[] data, boolean eol)
		{
			target.notifyBytes(connectionId, data, eol);
		}

		public void onDisconnected(String connectionId, int statusCode, String description)
		{
			target.notifyAltValue(connectionId, statusCode, description);
		}

		public void onReadyToSend(String connectionId)
		{
			target.notifyName(connectionId);
		}

		public void onError(String connectionId, int errorCode, String description)
		{
			target.notifyTagged(connectionId, errorCode, description);
		}
	}
}
