package IxmeZa;

import static org.junit.Assert.*;

import org.junit.Test;

public class ItemAdapterTest
{
	@Test
	public void addAndLookUpAnItem() throws Exception
	{
		try (RemoteConnectorStubProcess stub = new RemoteConnectorStubProcess())
		{
			ItemAdapter first = new ItemAdapter();
			first.applyField("QBConnectionString=" + stub.connectionString("items.qbw"));
			first.setItemTypeFromName("SERVICE");
			first.setName("Consulting");
			first.setSalesDesc("One hour of consulting");
			first.setSalesPrice("120.00");
			first.setIncomeAccountFullName("Consulting Income");
			first.commit();
			String id = first.getListId();
			assertFalse(id.equals(""));

			ItemAdapter second = new ItemAdapter();
			second.applyField("QBConnectionString=" + stub.connectionString("items.qbw"));
			String xml = second.lookupXml(id);
			assertTrue(xml, xml.replaceAll("\\s", "").contains("<AccountRef><FullName>ConsultingIncome</FullName>"));
			assertEquals("Consulting", second.getName());
			assertEquals("SERVICE", second.getItemTypeName());
			assertEquals("One hour of consulting", second.getSalesDesc());
			assertEquals("120.00", second.getSalesPrice());
			assertEquals("Consulting Income", second.getIncomeAccountFullName());
			assertEquals(id, second.getListId());
		}
	}

	@Test
	public void aCopiedSalesTaxLineChangesOnItsOwn() throws Exception
	{
		ItemSalesTaxLine line = new ItemSalesTaxLine();
		line.setItemSalesTaxName("State Tax");
		ItemSalesTaxLine copy = (ItemSalesTaxLine) line.clone();
		copy.setItemSalesTaxName("County Tax");
		assertEquals("State Tax", line.getItemSalesTaxName());
		assertEquals("County Tax", copy.getItemSalesTaxName());
	}
}
