package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The transport to the remote connector (QuickBooksSession -> QbxmlRequestSender ->
 * RemoteConnectorClient over HTTP) against the stand-in stubs/RemoteConnectorStub.java.
 */
public class RemoteConnectorTest
{
	private static RemoteConnectorStubProcess stub;

	@BeforeClass
	public static void startStub() throws Exception
	{
		stub = new RemoteConnectorStubProcess();
	}

	@AfterClass
	public static void stopStub()
	{
		if (stub != null)
			stub.close();
	}

	private static String connectionString(int port, String companyFile)
	{
		return "URL='http://127.0.0.1:" + port + "/' ApplicationName='Transport test' CompanyFile='" + companyFile + "'";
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
		session.setConnectionString(connectionString(stub.port, "open-close.qbw"));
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
		request.setConnectionString(connectionString(stub.port, "raw.qbw"));
		String reply = request.sendRawXml(customerAdd("Raw Customer"));
		assertTrue(reply, reply.contains("<CustomerAddRs statusCode=\"0\""));
		assertEquals(1, request.getValues().size());
		QbListItem item = (QbListItem) request.getValues().get(0);
		assertEquals("Customer", item.getName());
		assertTrue(item.getValue(), item.getValue().contains("<FullName>Raw Customer</FullName>"));
	}

	@Test(timeout = 60000)
	public void getsAListObjectByANameWithAnAmpersand() throws Exception
	{
		Object owner = new Object();
		QueryRequest request = new QueryRequest(owner, owner);
		request.setConnectionString(connectionString(stub.port, "byname.qbw"));
		request.sendRawXml(customerAdd("Smith &amp; Sons"));
		request.setObjectType("Customer");
		request.getByName("Smith & Sons");
		assertEquals(1, request.getValues().size());
		QbListItem item = (QbListItem) request.getValues().get(0);
		assertTrue(item.getValue(), item.getValue().contains("<FullName>Smith &amp; Sons</FullName>"));
	}

	@Test(timeout = 60000)
	public void runsAPointOfSaleSessionThroughQbposSession() throws Exception
	{
		ConnectionSettings2 input = new ConnectionSettings2();
		input.set("conn", connectionString(stub.port, ""));
		FeedRequest feed = new FeedRequest();
		feed.pushInput(input);
		RssBusOperations ctx = new RssBusOperations(feed);
		QbposSession pos = new QbposSession();
		EmployeeConnector connection = new EmployeeConnector();

		pos.writeConnectionParams(ctx, connection); // point-of-sale mode, then opens the session
		String reply = connection.getLabelFor("<?xml version=\"1.0\" ?>\n<?qbposxml version=\"1.0\"?>\n<QBPOSXML>"
			+ "<QBPOSXMLMsgsRq onError=\"stopOnError\"><CustomerAddRq><CustomerAdd><FirstName>Zo\u00eb</FirstName>"
			+ "</CustomerAdd></CustomerAddRq></QBPOSXMLMsgsRq></QBPOSXML>");
		assertTrue(reply, reply.contains("<CustomerAddRs statusCode=\"0\""));
		assertEquals(1, connection.getItemCount());
		assertEquals("Customer", connection.getItemName(0));
		assertTrue(connection.getItemValue(0), connection.getItemValue(0).contains("<FirstName>Zo\u00eb</FirstName>"));
		pos.closeConnection(ctx, connection);
		connection.flush(); // opens again: refused unless the close went through
		connection.save();
	}

	@Test(timeout = 60000)
	public void anErrorStatusInTheReplyIsThrown() throws Exception
	{
		Object owner = new Object();
		QueryRequest request = new QueryRequest(owner, owner);
		request.setConnectionString(connectionString(stub.port, "errors.qbw"));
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
		session.setConnectionString(connectionString(closed, "refused.qbw"));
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
