package IxmeZa;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class CustomerFacadeTest
{
	static class Recorder implements ConnectionEventSink
	{
		final List<String> events = new ArrayList<String>();

		public void handleParameter(int code, String message)
		{
			events.add("status " + code + " " + message);
		}

		public void handleResponse(byte[] data, String header, String message, String peer, boolean[] accept)
		{
			events.add("data");
		}

		public void handleMessage(String message)
		{
			events.add("info " + message);
		}

		public void handleDocument(String status)
		{
			events.add("text " + status);
		}

		public void handleIndexedValue(int code, String message)
		{
			events.add("warning " + code + " " + message);
		}
	}

	@Test
	public void addAndLookUpACustomer() throws Exception
	{
		try (RemoteConnectorStubProcess stub = new RemoteConnectorStubProcess())
		{
			Recorder rec = new Recorder();
			CustomerFacade first = new CustomerFacade(rec);
			first.submitValue("QBConnectionString=" + stub.connectionString("customers.qbw"));
			first.setKey("Acme Tools");
			first.setCompanyName("Acme Tools Ltd");
			first.setFirstName("Ada");
			first.setLastName("Lovelace");
			first.setPhone("555-0100");
			first.setComment("Pays on time");
			first.submit();
			String id = first.getSummary().replaceAll(".*\\((.*)\\)$", "$1");
			assertFalse(id.equals(""));
			assertFalse(first.getRevision().equals(""));

			CustomerFacade second = new CustomerFacade(rec);
			second.submitValue("QBConnectionString=" + stub.connectionString("customers.qbw"));
			assertEquals(id, second.lookup("Acme Tools"));
			assertEquals("Acme Tools Ltd", second.getCompanyName());
			assertEquals("Ada", second.getFirstName());
			assertEquals("Lovelace", second.getLastName());
			assertEquals("555-0100", second.getPhone());
			assertEquals("Pays on time", second.getComment());
			assertEquals("Acme Tools (" + id + ")", second.getSummary());

			second.setAlternatePhone("555-0199");
			// an opening balance can only be given on add: the modify warns through the listener
			second.submitValue("OpeningBalance=10.00");
			second.update();
			assertTrue(rec.events.toString(), rec.events.size() == 1 && rec.events.get(0).startsWith("warning 801 "));
			CustomerFacade third = new CustomerFacade();
			third.submitValue("QBConnectionString=" + stub.connectionString("customers.qbw"));
			assertEquals("Acme Tools", third.queryKey(id));
			assertEquals("555-0199", third.getAlternatePhone());
		}
	}

	@Test
	public void exportAndImportACustomer()
	{
		CustomerFacade source = new CustomerFacade();
		source.setKey("Babbage & Sons");
		source.setFirstName("Charles");
		source.setEmail("charles@example.com");
		source.setAddr1("1 Engine Row");
		String xml = source.getRawXml();
		assertTrue(xml, xml.contains("Babbage &amp; Sons"));

		CustomerFacade copy = new CustomerFacade();
		copy.setRawXml(xml);
		assertEquals("Babbage & Sons", copy.getKey());
		assertEquals("Charles", copy.getFirstName());
		assertEquals("charles@example.com", copy.getEmail());
		assertEquals("1 Engine Row", copy.getAddr1());
		assertEquals(xml, copy.getRawXml());
	}
}
