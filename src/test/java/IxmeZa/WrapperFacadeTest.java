package IxmeZa;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * OrderFacade (over Estimate) and BillingFacade (over TimeTrackingTxn) against the
 * remote-connector stand-in.
 */
public class WrapperFacadeTest
{
	@Test
	public void estimateIsAddedAndReadBackThroughOrderFacade() throws Exception
	{
		try (RemoteConnectorStubProcess stub = new RemoteConnectorStubProcess())
		{
			OrderFacade first = new OrderFacade();
			first.setState(stub.connectionString("estimates.qbw"));
			first.setName("Acme");
			first.setRegion("2024-03-04");
			first.setPhoneAlt("E-100");
			first.addLine();
			first.setLineItemCode(0, "Widget");
			first.setLineItemQuantity(0, "2");
			first.setLineItemPrice(0, "10");
			first.setLineItemDescription(0, "blue");
			first.commit();
			String id = first.getFax();
			assertFalse(id.equals(""));

			OrderFacade second = new OrderFacade();
			second.setState(stub.connectionString("estimates.qbw"));
			second.setSource(id);
			assertEquals("Acme", second.getLabel());
			assertEquals("2024-03-04", second.getRegion());
			assertEquals("E-100", second.getPhoneAlt());
			assertEquals(1, second.getLineCount());
			assertEquals("Widget", second.getLineItemCode(0));
			assertEquals("2", second.getLineItemQuantity(0));
			assertEquals("10.00", second.getLineItemPrice(0));
			assertEquals("blue", second.getLineItemDescription(0));

			// an estimate read from a reply carries its linked transactions
			second.setEmail("<EstimateRet><TxnID>" + id + "</TxnID><LinkedTxn><TxnID>9-1</TxnID><TxnType>Invoice</TxnType>"
				+ "<TxnDate>2024-03-05</TxnDate><RefNumber>71</RefNumber><LinkType>QUANTYPE</LinkType><Amount>20.00</Amount></LinkedTxn></EstimateRet>");
			assertEquals(1, second.getContactCount());
			assertEquals("9-1", second.getContactName(0));
			assertEquals("Invoice", second.getContactEmail(0));
			assertEquals("71", second.getContactFax(0));
			assertEquals("20.00", second.getContactCity(0));
		}
	}

	@Test
	public void timeEntryIsAddedAndReadBackThroughBillingFacade() throws Exception
	{
		try (RemoteConnectorStubProcess stub = new RemoteConnectorStubProcess())
		{
			BillingFacade first = new BillingFacade();
			first.setDueDate(stub.connectionString("time.qbw"));
			first.setRemaining("2024-01-02");
			first.setSubtitle("Bob");
			first.setName("Acme");
			first.setTitle("1:30");
			first.setCategory("Site visit");
			first.commit();
			String id = first.getAmount();
			assertFalse(id.equals(""));

			BillingFacade second = new BillingFacade();
			second.setDueDate(stub.connectionString("time.qbw"));
			second.setSource(id);
			assertEquals("Bob", second.getSubtitle());
			assertEquals("Acme", second.getName());
			assertEquals("1:30", second.getTitle());
			assertEquals("Site visit", second.getCategory());
			assertEquals("2024-01-02", second.getRemaining());

			try
			{
				second.setFlag(5);
				fail("request mode 5 was accepted");
			}
			catch (RuntimeWrapper e)
			{
				assertEquals(832, e.getErrorCode());
			}
		}
	}
}
