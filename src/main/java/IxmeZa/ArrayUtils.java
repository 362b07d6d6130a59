package IxmeZa;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Map;

/**
 * Static helpers of the socket and mail classes: table access, waking threads that wait on a
 * lock, and local and remote host names and ports.
 */
public class ArrayUtils
{
	public ArrayUtils()
	{
	}

	// ---- tables ----

	/** Stores value under key (a null value removes the key); returns the value stored there before, or null. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object put(Map table, Object key, Object value)
	{
		if (value == null)
			return table.remove(key);
		return table.put(key, value);
	}

	public static Object get(Map<?, ?> table, Object key)
	{
		return table.get(key);
	}

	public static int size(Map<?, ?> table)
	{
		return table.size();
	}

	public static KeyEnumeration keys(Hashtable<?, ?> table)
	{
		return new KeyEnumeration(table.keys());
	}

	// ---- waking waiting threads ----

	/** Wakes every thread waiting on the lock. */
	public static void signal(Object lock)
	{
		synchronized (lock)
		{
			lock.notifyAll();
		}
	}

	public static void notifyWaiters(Object lock)
	{
		signal(lock);
	}

	// ---- hosts and ports ----

	/** The name of this machine ("localhost" when it cannot be found). */
	public static String getHostName()
	{
		try
		{
			return InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException e)
		{
			return "localhost";
		}
	}

	/** The IP address of this machine ("127.0.0.1" when it cannot be found). */
	public static String getHostAddress()
	{
		try
		{
			return InetAddress.getLocalHost().getHostAddress();
		}
		catch (UnknownHostException e)
		{
			return "127.0.0.1";
		}
	}

	public static String defaultLocalHost()
	{
		return getHostAddress();
	}

	/** The IP address the server socket is bound to; this machine's address when bound to all. */
	public static String localHostOf(ServerSocket socket)
	{
		InetAddress address = socket == null ? null : socket.getInetAddress();
		if (address == null || address.isAnyLocalAddress())
			return defaultLocalHost();
		return address.getHostAddress();
	}

	public static int localPortOf(ServerSocket socket)
	{
		return socket == null ? 0 : socket.getLocalPort();
	}

	/** The IP address of the other end of the connection ("" when not connected). */
	public static String getRemoteHost(Socket socket)
	{
		InetAddress address = socket == null ? null : socket.getInetAddress();
		return address == null ? "" : address.getHostAddress();
	}

	public static int getRemotePort(Socket socket)
	{
		return socket == null ? 0 : socket.getPort();
	}
}
