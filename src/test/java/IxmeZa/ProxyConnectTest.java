package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Connections through proxies that the test plays on 127.0.0.1: an HTTP CONNECT tunnel (the SNPP
 * client with firewall settings; the proxy then plays the SNPP server) and SOCKS5 with user name
 * and password (ProxySettings).
 */
public class ProxyConnectTest
{
	@Test(timeout = 20000)
	public void connectsThroughHttpConnectAndSocks5() throws Exception
	{
		final BlockingQueue<String> seen = new ArrayBlockingQueue<String>(8);
		final ServerSocket tunnel = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread httpProxy = new Thread(() -> {
			try (Socket s = tunnel.accept())
			{
				InputStream in = s.getInputStream();
				OutputStream out = s.getOutputStream();
				String line;
				StringBuilder head = new StringBuilder();
				while ((line = readLine(in)).length() > 0)
					head.append(line).append('|');
				seen.add(head.toString());
				out.write("HTTP/1.1 200 Connection established\r\n\r\n220 pager gateway ready\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				seen.add(readLine(in));
				out.write("221 bye\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
			}
			catch (Exception e)
			{
				seen.add("proxy error: " + e);
			}
		});
		httpProxy.start();
		SnppClient snpp = new SnppClient(null, null);
		snpp.setFirewallType(NetComponent.FIREWALL_TUNNEL);
		snpp.setFirewallHost("127.0.0.1");
		snpp.setFirewallPort(tunnel.getLocalPort());
		snpp.setFirewallUser("alice");
		snpp.setFirewallPassword("secret");
		snpp.setServer("127.0.0.1");
		snpp.setPort(4444);
		snpp.connect();
		assertEquals("220 pager gateway ready", snpp.getLastReply());
		snpp.disconnect();
		assertEquals("CONNECT 127.0.0.1:4444 HTTP/1.1|Host: 127.0.0.1:4444|Proxy-Authorization: Basic YWxpY2U6c2VjcmV0|",
			seen.poll(5, TimeUnit.SECONDS));
		assertEquals("QUIT", seen.poll(5, TimeUnit.SECONDS));
		tunnel.close();

		final ServerSocket socks = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread socksProxy = new Thread(() -> {
			try (Socket s = socks.accept())
			{
				DataInputStream in = new DataInputStream(s.getInputStream());
				OutputStream out = s.getOutputStream();
				byte[] greeting = new byte[4];
				in.readFully(greeting);
				seen.add(Arrays.toString(greeting));
				out.write(new byte[] { 5, 2 });
				byte[] auth = new byte[1 + 1 + 3 + 1 + 2];
				in.readFully(auth);
				seen.add(new String(auth, 2, 3, StandardCharsets.US_ASCII) + "/" + new String(auth, 6, 2, StandardCharsets.US_ASCII));
				out.write(new byte[] { 1, 0 });
				byte[] request = new byte[10];
				in.readFully(request);
				seen.add(Arrays.toString(request));
				out.write(new byte[] { 5, 0, 0, 1, 127, 0, 0, 1, 0x1E, 0x61 });
				out.flush();
				in.read();
			}
			catch (Exception e)
			{
				seen.add("proxy error: " + e);
			}
		});
		socksProxy.start();
		final BlockingQueue<String> status = new ArrayBlockingQueue<String>(8);
		ProxySettings settings = new ProxySettings(new ProxyListener()
		{
			public void onStatus(String source, int code, String description)
			{
				status.add(source + " " + code);
			}

			public void onError(int code, String message)
			{
				status.add("error " + code);
			}

			public void onLog(int level, String message)
			{
			}
		});
		settings.setRetries(0);
		settings.setTypeName("SOCKS5");
		settings.setServer("127.0.0.1");
		settings.setServerPort(socks.getLocalPort());
		settings.setServerUser("bob");
		settings.setServerPassword("pw");
		settings.setHost("127.0.0.1:7777");
		assertTrue(settings.isEnabled());
		settings.connect();
		assertEquals("connect 0", status.poll(5, TimeUnit.SECONDS));
		settings.disconnect();
		assertEquals("[5, 2, 0, 2]", seen.poll(5, TimeUnit.SECONDS));
		assertEquals("bob/pw", seen.poll(5, TimeUnit.SECONDS));
		// CONNECT to IPv4 127.0.0.1 port 7777
		assertEquals("[5, 1, 0, 1, 127, 0, 0, 1, 30, 97]", seen.poll(5, TimeUnit.SECONDS));
		socks.close();
	}

	private static String readLine(InputStream in) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) >= 0 && c != '\n')
			if (c != '\r')
				sb.append((char) c);
		return sb.toString();
	}
}
