package IxmeZa;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class QuickBooksConnectionTest
{
	static class Recorder implements ConnectionListener
	{
		final List<String> events = new ArrayList<String>();

		public void onConnect(String host, String user, boolean secure, boolean pooled, boolean retry)
		{
			events.add("connect " + host);
		}

		public void notifyProgress(int code, String status)
		{
			events.add("progress " + code + " " + status);
		}

		public void notifyData(byte[] data, String header, String message, String peer, boolean[] accept)
		{
			events.add("data");
		}

		public void notifyInfo(String info)
		{
			events.add("info " + info);
		}

		public void notifyError(String error)
		{
			events.add("status " + error);
		}

		public void notifyCode(int code, String message)
		{
			events.add("code " + code);
		}
	}

	@Test
	public void connectReadCompanyAndDisconnect() throws Exception
	{
		try (RemoteConnectorStubProcess stub = new RemoteConnectorStubProcess())
		{
			Recorder rec = new Recorder();
			QuickBooksConnection qb = new QuickBooksConnection(rec);
			qb.translate("QBConnectionString=" + stub.connectionString("C:\\Books\\Acme Tools.qbw"));
			qb.setUserName("tester");
			assertEquals("tester", qb.getUserName());
			assertEquals("C:\\Books\\Acme Tools.qbw", qb.getCompanyFile());
			assertEquals("Wrapper test", qb.getAppName());
			assertEquals("127.0.0.1", qb.getHost());
			assertEquals("http", qb.getProtocol());
			assertEquals("ONLINE", qb.getStatusName());

			qb.connect();
			assertEquals("Acme Tools", qb.getCompanyName());
			assertEquals("C:\\Books\\Acme Tools.qbw", qb.getServerName());
			assertTrue(qb.getItemCount() >= 2);
			assertEquals("IsSampleCompany", qb.getItemName(0));
			assertEquals("false", qb.getItemValue(0));
			assertEquals("CompanyRet", qb.getItemType(0));
			assertTrue(rec.events.contains("status Connected."));
			try
			{
				qb.setCompanyFile("other.qbw");
				fail("the company file changed while connected");
			}
			catch (RuntimeWrapper expected)
			{
				assertEquals(113, expected.getErrorCode());
			}
			qb.disconnect();
			assertTrue(rec.events.contains("status Disconnected."));
			qb.setCompanyFile("other.qbw");
			assertEquals("other.qbw", qb.getCompanyFile());
		}
	}

	@Test
	public void offlineStatusOpensNoSession()
	{
		QuickBooksConnection qb = new QuickBooksConnection();
		qb.setStatusName("offline");
		assertEquals(QuickBooksConnection.STATUS_OFFLINE, qb.getStatusCode());
		qb.connect();
		assertEquals("", qb.getCompanyName());
		assertEquals(0, qb.getItemCount());
		try
		{
			qb.setStatusName("sideways");
			fail("bad enum accepted");
		}
		catch (RuntimeWrapper expected)
		{
		}
	}
}
