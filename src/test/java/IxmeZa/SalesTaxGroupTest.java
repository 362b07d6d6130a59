package IxmeZa;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class SalesTaxGroupTest
{
	static class Recorder implements EventListener
	{
		final List<String> events = new ArrayList<String>();

		public void onItemChanged(int code, String message)
		{
			events.add("status " + code + " " + message);
		}

		public void onDataReceived(byte[] data, String header, String message, String peer, boolean[] accept)
		{
			events.add("data");
		}

		public void onNotice(String message)
		{
			events.add("info " + message);
		}

		public void onError(String status)
		{
			events.add("text " + status);
		}

		public void onItemRemoved(int code, String message)
		{
			events.add("warning " + code + " " + message);
		}
	}

	@Test
	public void addAndLookUpAPriceLevel() throws Exception
	{
		try (RemoteConnectorStubProcess stub = new RemoteConnectorStubProcess())
		{
			Recorder rec = new Recorder();
			SalesTaxGroup first = new SalesTaxGroup(rec);
			first.resolveValue("QBConnectionString=" + stub.connectionString("prices.qbw"));
			first.setLabel("Wholesale");
			first.addItem();
			first.setItemName(0, "Consulting");
			first.setItemDescription(0, "95.00");
			assertEquals(1, first.getItemCount());
			first.validate();
			String id = first.getId();
			assertFalse(id.equals(""));
			assertFalse(first.getNote().equals(""));

			SalesTaxGroup second = new SalesTaxGroup(rec);
			second.resolveValue("QBConnectionString=" + stub.connectionString("prices.qbw"));
			assertEquals(id, second.lookupEntry("Wholesale"));
			assertEquals("Wholesale", second.getLabel());
			assertTrue(second.isEnabled());
			assertEquals(id, second.getId());
			assertTrue(rec.events.toString(), rec.events.isEmpty());
		}
	}
}
