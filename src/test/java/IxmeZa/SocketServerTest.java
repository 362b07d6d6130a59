package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * SocketServer on 127.0.0.1 with two JDK socket clients: each connection gets its own echo, and
 * disconnecting one leaves the other working.
 */
public class SocketServerTest
{
	@Test(timeout = 20000)
	public void serverEchoesPerConnectionAndDisconnectsOne() throws Exception
	{
		final BlockingQueue<String> connected = new ArrayBlockingQueue<String>(4);
		final List<String> disconnected = Collections.synchronizedList(new ArrayList<String>());
		final SocketServer[] server = new SocketServer[1];
		ServerListener listener = new ServerListener()
		{
			public void onConnectionRequest(String remoteHost, int remotePort, boolean[] accept)
			{
				accept[0] = accept[0] && remoteHost.equals("127.0.0.1");
			}

			public void onConnected(String id, int statusCode, String description)
			{
				if (statusCode == 0)
					connected.add(id);
			}

			public void onDataIn(String id, byte[] data, boolean eol)
			{
				server[0].sendLine(id, "echo " + id + ": " + new String(data, StandardCharsets.US_ASCII));
			}

			public void onDisconnected(String id, int statusCode, String description)
			{
				disconnected.add(id);
			}

			public void onReadyToSend(String id)
			{
			}

			public void onError(String id, int errorCode, String description)
			{
			}
		};
		server[0] = new SocketServer(listener, null);
		server[0].setLocalHost("127.0.0.1");
		server[0].setLocalPort(0);
		server[0].setEol("\r\n");
		server[0].setListening(true);
		int port = server[0].getLocalPort();
		try (Socket a = new Socket("127.0.0.1", port); Socket b = new Socket("127.0.0.1", port))
		{
			String idA = connected.poll(5, TimeUnit.SECONDS);
			String idB = connected.poll(5, TimeUnit.SECONDS);
			assertTrue(idA != null && idB != null && !idA.equals(idB));
			BufferedReader inA = reader(a), inB = reader(b);
			send(a, "alpha");
			send(b, "beta");
			String echoA = inA.readLine(), echoB = inB.readLine();
			assertTrue(echoA, echoA.endsWith(": alpha"));
			assertTrue(echoB, echoB.endsWith(": beta"));
			String idOfA = echoA.substring(5, echoA.indexOf(':'));
			String idOfB = echoB.substring(5, echoB.indexOf(':'));
			assertTrue(!idOfA.equals(idOfB));
			assertEquals(2, server[0].getConnections().size());

			server[0].disconnect(idOfA);
			assertEquals(null, inA.readLine());
			long end = System.currentTimeMillis() + 5000;
			while (disconnected.isEmpty() && System.currentTimeMillis() < end)
				Thread.sleep(20);
			assertEquals(Collections.singletonList(idOfA), disconnected);
			assertEquals(1, server[0].getConnections().size());

			send(b, "gamma");
			assertEquals("echo " + idOfB + ": gamma", inB.readLine());
		}
		finally
		{
			server[0].stop();
		}
		assertTrue(!server[0].isListening());
	}

	private static BufferedReader reader(Socket s) throws Exception
	{
		return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
	}

	private static void send(Socket s, String line) throws Exception
	{
		OutputStream out = s.getOutputStream();
		out.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}
}
