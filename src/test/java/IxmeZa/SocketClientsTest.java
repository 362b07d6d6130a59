package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The socket clients against peers that the test plays on 127.0.0.1 with JDK sockets: syslog over
 * UDP and TCP, a page over SNPP, the time over TIME and SNTP, and a Telnet session.
 */
public class SocketClientsTest
{
	private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

	@Test(timeout = 20000)
	public void syslogMessageIsSentAndReceived() throws Exception
	{
		final BlockingQueue<Object[]> events = new ArrayBlockingQueue<Object[]>(4);
		SyslogSink sink = (facility, facilityName, severity, severityName, timestamp, host, message, valid, raw, address, port) -> events
			.add(new Object[] { facility, severity, message, valid, address, facilityName });
		SyslogSender receiver = new SyslogSender(sink, null);
		receiver.setLocalHost("127.0.0.1");
		receiver.setLocalPort(0);
		receiver.connect(true);
		SyslogSender sender = new SyslogSender(null, null);
		try
		{
			sender.setLocalHost("127.0.0.1");
			sender.setLocalPort(0);
			sender.setHost("127.0.0.1");
			sender.setPort(receiver.getBoundPort());
			sender.sendMessage(4, 2, "disk almost full");
			Object[] e = events.poll(10, TimeUnit.SECONDS);
			assertTrue("no syslog line arrived", e != null);
			assertEquals(4, e[0]);
			assertEquals(2, e[1]);
			assertEquals("disk almost full", e[2]);
			assertEquals(true, e[3]);
			assertEquals("127.0.0.1", e[4]);
			assertEquals("Security/authorization", e[5]);
		}
		finally
		{
			sender.connect(false);
			receiver.connect(false);
		}
	}

	@Test(timeout = 20000)
	public void syslogOverTcpComesFromTwoSendersInARow() throws Exception
	{
		final ServerSocket server = new ServerSocket(0, 2, LOOPBACK);
		final BlockingQueue<String> lines = new ArrayBlockingQueue<String>(4);
		Thread peer = new Thread(() -> {
			for (int i = 0; i < 2; i++)
				try (Socket s = server.accept())
				{
					lines.add(new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII)).readLine());
				}
				catch (Exception e)
				{
					lines.add("peer error: " + e);
				}
		});
		peer.start();
		try
		{
			for (int i = 1; i <= 2; i++)
			{
				SyslogSender sender = new SyslogSender(null, null);
				sender.setProtocol(SyslogBase.PROTOCOL_TCP);
				sender.setHost("127.0.0.1");
				sender.setPort(server.getLocalPort());
				try
				{
					sender.sendMessage(1, 6, "message " + i);
				}
				finally
				{
					sender.connect(false);
				}
				String line = lines.poll(5, TimeUnit.SECONDS);
				assertTrue("got: " + line, line != null && line.endsWith(" message " + i));
			}
		}
		finally
		{
			server.close();
		}
	}

	@Test(timeout = 20000)
	public void snppPageIsSentAndRefusedPagerIdIsAnError() throws Exception
	{
		final ServerSocket server = new ServerSocket(0, 1, LOOPBACK);
		final List<String> received = Collections.synchronizedList(new ArrayList<String>());
		Thread peer = new Thread(() -> {
			try (Socket s = server.accept())
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
				OutputStream out = s.getOutputStream();
				reply(out, "220 SNPP gateway ready");
				String line;
				while ((line = in.readLine()) != null)
				{
					received.add(line);
					if (line.equals("PAGE 555"))
						reply(out, "250 Pager ID accepted");
					else if (line.startsWith("PAGE "))
						reply(out, "550 Error, invalid pager ID");
					else if (line.equals("DATA"))
					{
						reply(out, "354 Begin input; end with <CRLF>'.'<CRLF>");
						while (!(line = in.readLine()).equals("."))
							received.add(line);
						reply(out, "250 Message OK");
					}
					else if (line.equals("SEND"))
						reply(out, "250 Message sent successfully");
					else if (line.equals("QUIT"))
					{
						reply(out, "221 OK, Goodbye");
						break;
					}
					else
						reply(out, "500 Command not implemented");
				}
			}
			catch (Exception e)
			{
				received.add("peer error: " + e);
			}
		});
		peer.start();
		SnppClient client = new SnppClient(null, null);
		try
		{
			client.setServer("127.0.0.1");
			client.setPort(server.getLocalPort());
			client.setPagerId("555");
			client.setMessage("Server room temperature high");
			client.sendPage();
			client.setPagerId("999");
			try
			{
				client.sendPage();
				fail("a refused pager ID must be an error");
			}
			catch (PosException e)
			{
				assertEquals(321, e.getCode());
				assertTrue(e.getMessage(), e.getMessage().contains("550"));
			}
			client.disconnect();
			peer.join(5000);
			assertEquals(java.util.Arrays.asList("PAGE 555", "DATA", "Server room temperature high", "SEND", "PAGE 999", "QUIT"), received);
		}
		finally
		{
			server.close();
		}
	}

	private static void reply(OutputStream out, String line) throws Exception
	{
		out.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}

	@Test(timeout = 20000)
	public void timeComesOverTimeAndSntp() throws Exception
	{
		// 2021-03-04 05:06:07 UTC, in seconds since 1900
		final long seconds = 1614834367L + 2208988800L;
		final DatagramSocket peer = new DatagramSocket(0, LOOPBACK);
		Thread t = new Thread(() -> {
			byte[] buf = new byte[100];
			try
			{
				for (int i = 0; i < 2; i++)
				{
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					peer.receive(p);
					byte[] answer;
					if (p.getLength() == 48 && buf[0] == 27)
					{
						answer = new byte[48];
						answer[0] = 28; // version 3, server mode
						putSeconds(answer, 40, seconds);
						answer[44] = (byte) 0x80; // half a second
					}
					else
					{
						answer = new byte[4];
						putSeconds(answer, 0, seconds);
					}
					peer.send(new DatagramPacket(answer, answer.length, p.getAddress(), p.getPort()));
				}
			}
			catch (Exception e)
			{
			}
		});
		t.start();
		try
		{
			String expected = new Date(1614834367000L).toGMTString();
			TimeProtocolClient time = new TimeProtocolClient(null, null);
			time.setHostName("127.0.0.1"); // local address
			time.setHost("127.0.0.1");
			time.setProtocol(0);
			time.setPort(peer.getLocalPort());
			time.requestTime();
			assertEquals(expected, time.getGmtTime());

			NtpTimeClient sntp = new NtpTimeClient();
			sntp.setSyncModeName("SNTP");
			// the facade's names are shuffled: server name is the local address, server address
			// the remote host, poll interval the remote port
			sntp.setServerName("127.0.0.1");
			sntp.setServerAddress("127.0.0.1");
			sntp.setPollInterval(peer.getLocalPort());
			sntp.connect();
			// the facade returns the client's GMT time from getTimeout
			assertEquals(expected, sntp.getTimeout());
		}
		finally
		{
			peer.close();
		}
	}

	private static void putSeconds(byte[] b, int at, long seconds)
	{
		b[at] = (byte) (seconds >> 24);
		b[at + 1] = (byte) (seconds >> 16);
		b[at + 2] = (byte) (seconds >> 8);
		b[at + 3] = (byte) seconds;
	}

	@Test(timeout = 20000)
	public void telnetNegotiatesOptionsAndExchangesALine() throws Exception
	{
		final ServerSocket server = new ServerSocket(0, 1, LOOPBACK);
		final BlockingQueue<String> fromClient = new ArrayBlockingQueue<String>(4);
		Thread peer = new Thread(() -> {
			try (Socket s = server.accept())
			{
				OutputStream out = s.getOutputStream();
				InputStream in = s.getInputStream();
				// IAC DO TERMINAL-TYPE, IAC WILL ECHO, then a prompt
				out.write(new byte[] { (byte) 255, (byte) 253, 24, (byte) 255, (byte) 251, 1 });
				out.write("login: ".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				byte[] answers = new byte[6];
				int n = 0;
				while (n < 6)
					n += in.read(answers, n, 6 - n);
				fromClient.add(java.util.Arrays.toString(answers));
				StringBuilder line = new StringBuilder();
				int c;
				while ((c = in.read()) != '\n' && c >= 0)
					if (c != '\r')
						line.append((char) c);
				fromClient.add(line.toString());
				out.write(("welcome " + line + "\r\n").getBytes(StandardCharsets.US_ASCII));
				out.flush();
				byte[] frame = new byte[8];
				new java.io.DataInputStream(in).readFully(frame);
				fromClient.add(java.util.Arrays.toString(frame));
				in.read();
			}
			catch (Exception e)
			{
				fromClient.add("peer error: " + e);
			}
		});
		peer.start();
		final StringBuffer text = new StringBuffer();
		final FramedResponseParser[] client = new FramedResponseParser[1];
		FramedResponseListener listener = new TelnetListener()
		{
			@Override
			public void s(int option)
			{
				client[0].writeOp4(option); // DO -> WONT
			}

			@Override
			public void u(int option)
			{
				client[0].writeOp3(option); // WILL -> DO
			}

			@Override
			public void m(byte[] data)
			{
				text.append(new String(data, StandardCharsets.US_ASCII));
			}
		};
		client[0] = new FramedResponseParser(listener, null);
		try
		{
			client[0].setRemoteHost("127.0.0.1");
			client[0].setPort(server.getLocalPort());
			client[0].connect();
			waitFor(text, "login: ");
			assertEquals("[-1, -4, 24, -1, -3, 1]", fromClient.poll(5, TimeUnit.SECONDS));
			client[0].sendString("operator\r\n");
			assertEquals("operator", fromClient.poll(5, TimeUnit.SECONDS));
			waitFor(text, "welcome operator\r\n");
			client[0].writeFramed(new byte[] { 24, 0, 'V', 'T' }); // terminal type IS VT, as a subnegotiation
			assertEquals("[-1, -6, 24, 0, 86, 84, -1, -16]", fromClient.poll(5, TimeUnit.SECONDS));
		}
		finally
		{
			client[0].disconnect();
			server.close();
		}
	}

	static void waitFor(StringBuffer text, String expected) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 5000;
		while (text.indexOf(expected) < 0 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertTrue("got: " + text, text.indexOf(expected) >= 0);
	}

	/** A Telnet listener that ignores every event; tests override what they need. */
	static class TelnetListener implements FramedResponseListener
	{
		public void a(int code, String description)
		{
		}

		public void a(String event, int code, String description)
		{
		}

		public void b(int code, String description)
		{
		}

		public void c(int code, String description)
		{
		}

		public void m(byte[] data)
		{
		}

		public void n(byte[] data)
		{
		}

		public void r(int command)
		{
		}

		public void s(int option)
		{
		}

		public void t(int option)
		{
		}

		public void u(int option)
		{
		}

		public void v(int option)
		{
		}

		public void aZ()
		{
		}
	}
}
