package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The transport to the remote connector (QuickBooksSession -> QbxmlRequestSender ->
 * RemoteConnectorClient over HTTP) against the stand-in stubs/RemoteConnectorStub.java.
 */
public class RemoteConnectorTest
{
	private static Process stub;
	private static int port;

	@BeforeClass
	public static void startStub() throws Exception
	{
		try (ServerSocket probe = new ServerSocket(0))
		{
			port = probe.getLocalPort();
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		stub = new ProcessBuilder(java, "stubs/RemoteConnectorStub.java", String.valueOf(port))
			.redirectErrorStream(true).start();
		// A reader thread waits for the "listening" line and then keeps draining the output.
		CountDownLatch ready = new CountDownLatch(1);
		Thread reader = new Thread(() -> {
			try (BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream(), StandardCharsets.UTF_8)))
			{
				String line;
				while ((line = out.readLine()) != null)
				{
					if (line.startsWith("listening"))
						ready.countDown();
				}
			}
			catch (Exception ex)
			{
				// the stand-in was stopped
			}
		});
		reader.setDaemon(true);
		reader.start();
		if (!ready.await(60, TimeUnit.SECONDS))
			fail("the stand-in did not start on port " + port);
	}

	@AfterClass
	public static void stopStub() throws Exception
	{
		if (stub != null)
		{
			stub.destroy();
			stub.waitFor(10, TimeUnit.SECONDS);
		}
	}

	private static String connectionString(int toPort, String application)
	{
		return "URL='http://127.0.0.1:" + toPort + "/' ApplicationName='" + application + "' CompanyFile='test.qbw'";
	}

	private static String customerAdd(String name)
	{
		return "<?xml version=\"1.0\" ?>\n<?qbxml version=\"3.0\"?>\n<QBXML><QBXMLMsgsRq onError=\"stopOnError\">"
			+ "<CustomerAddRq><CustomerAdd><Name>" + name + "</Name></CustomerAdd></CustomerAddRq></QBXMLMsgsRq></QBXML>";
	}

	@Test(timeout = 60000)
	public void opensAndClosesASession() throws Exception
	{
		QuickBooksSession session = new QuickBooksSession(new Object());
		session.setConnectionString(connectionString(port, "OpenClose"));
		session.openSession();
		try
		{
			session.openSession();
			fail("a second open of the same session must be refused");
		}
		catch (QuickBooksException ex)
		{
			assertEquals(699, ex.getCode());
		}
		session.closeSession();
		try
		{
			session.closeSession();
			fail("closing a closed session must be refused");
		}
		catch (QuickBooksException ex)
		{
			assertEquals(821, ex.getCode());
		}
	}

	@Test(timeout = 60000)
	public void sendsARawRequestAndParsesTheReply() throws Exception
	{
		Object owner = new Object();
		QueryRequest request = new QueryRequest(owner, owner);
		request.setConnectionString(connectionString(port, "Raw"));
		String reply = request.sendRawXml(customerAdd("Raw Customer"));
		assertTrue(reply, reply.contains("<CustomerAddRs statusCode=\"0\""));
		assertEquals(1, request.getValues().size());
		QbListItem item = (QbListItem) request.getValues().get(0);
		assertEquals("Customer", item.getName());
		assertTrue(item.getValue(), item.getValue().contains("<FullName>Raw Customer</FullName>"));
	}

	@Test(timeout = 60000)
	public void anErrorStatusInTheReplyIsThrown() throws Exception
	{
		Object owner = new Object();
		QueryRequest request = new QueryRequest(owner, owner);
		request.setConnectionString(connectionString(port, "Errors"));
		request.sendRawXml(customerAdd("Twice"));
		try
		{
			request.sendRawXml(customerAdd("Twice"));
			fail("a duplicate name must come back as an error status");
		}
		catch (QuickBooksException ex)
		{
			assertEquals(805, ex.getCode()); // statusCode 3100: the name is already in use
		}
	}

	@Test(timeout = 60000)
	public void aRefusedConnectionIsThrown() throws Exception
	{
		int closed;
		try (ServerSocket probe = new ServerSocket(0))
		{
			closed = probe.getLocalPort();
		}
		QuickBooksSession session = new QuickBooksSession(new Object());
		session.setConnectionString(connectionString(closed, "Refused"));
		try
		{
			session.openSession();
			fail("nothing listens on port " + closed);
		}
		catch (QuickBooksException ex)
		{
			assertEquals(881, ex.getCode());
			assertTrue(ex.getMessage(), ex.getMessage().contains("127.0.0.1:" + closed));
		}
	}
}
