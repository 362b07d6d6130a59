package IxmeZa;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * The public wrappers of a sales order (SettingsWrapper), an invoice (PreferencesWrapper), a
 * received payment (SettingsWrapper2) and a simple list entry (PreferencesAdapter), against the
 * remote-connector stand-in.
 */
public class SettingsWrapperTest
{
	static class Recorder implements SalesOrderListener
	{
		final List<String> events = new ArrayList<String>();

		public void notifyEntry(int code, String message) { events.add("status " + code); }
		public void notifyData(byte[] data, String header, String message, String peer, boolean[] accept) { events.add("data"); }
		public void notifyStatus(String message) { events.add("info " + message); }
		public void notifyError(String status) { events.add("text " + status); }
		public void notifyIndexed(int code, String message) { events.add("warning " + code); }
	}

	@Test
	public void salesOrderIsAddedReadBackAndModified() throws Exception
	{
		try (RemoteConnectorStubProcess stub = new RemoteConnectorStubProcess())
		{
			String connection = "QBConnectionString=" + stub.connectionString("orders.qbw");
			SettingsWrapper first = new SettingsWrapper(new Recorder());
			first.findEntry(connection);
			first.setCompanyFile("Acme Tools");
			first.setServerUrl("PO-17");
			first.setAuthToken("Rush order");
			first.addEntry();
			first.setEntryType(0, "Widget");
			first.setEntryLabel(0, "3");
			first.setEntryAddress(0, "10.00");
			first.startSync();
			String id = first.getHost();
			assertFalse(id.equals(""));

			SettingsWrapper second = new SettingsWrapper();
			second.findEntry(connection);
			second.setTarget(id);
			assertEquals("Acme Tools", second.getCompanyFile());
			assertEquals("PO-17", second.getServerUrl());
			assertEquals("Rush order", second.getAuthToken());
			assertEquals(1, second.getEntryCount());
			assertEquals("Widget", second.getEntryType(0));
			assertEquals("3", second.getEntryLabel(0));
			assertEquals("NOT_SET", second.getPollModeName());

			second.setAuthToken("Ship on Friday");
			second.commitSync();
			SettingsWrapper third = new SettingsWrapper();
			third.findEntry(connection);
			assertEquals(id, third.resolveEntry(id));
			assertEquals("Ship on Friday", third.getAuthToken());
		}
	}

	@Test
	public void badEnumValuesAreRefused()
	{
		SettingsWrapper order = new SettingsWrapper();
		try
		{
			order.setUserMode(5);
			fail();
		}
		catch (RuntimeWrapper e)
		{
			assertEquals(113, e.getErrorCode());
		}
		try
		{
			new PreferencesWrapper().setFinanceChargeType(3);
			fail();
		}
		catch (RuntimeWrapper e)
		{
			assertEquals(104, e.getErrorCode());
		}
	}

	@Test
	public void invoiceIsAddedAndReadBack() throws Exception
	{
		try (RemoteConnectorStubProcess stub = new RemoteConnectorStubProcess())
		{
			String connection = "QBConnectionString=" + stub.connectionString("invoices.qbw");
			PreferencesWrapper first = new PreferencesWrapper();
			first.lookupValue(connection);
			first.setAddressLine2("Acme Tools");
			first.setCurrency("INV-100");
			first.setIcon("Thank you");
			first.addItem();
			first.setItemName(0, "Consulting");
			first.setItemQuantity(0, "2");
			first.setItemUnitPrice(0, "120.00");
			first.commit();
			String id = first.getWebsite();
			assertFalse(id.equals(""));

			PreferencesWrapper second = new PreferencesWrapper();
			second.lookupValue(connection);
			assertEquals(id, second.lookupAlias(id));
			assertEquals("Acme Tools", second.getAddressLine2());
			assertEquals("INV-100", second.getCurrency());
			assertEquals("Thank you", second.getIcon());
			assertEquals(1, second.getItemCount());
			assertEquals("Consulting", second.getItemName(0));
			assertEquals("2", second.getItemQuantity(0));
			assertEquals(0, second.getPaymentCount());
		}
	}
	@Test
	public void paymentIsAppliedToAnInvoice() throws Exception
	{
		try (RemoteConnectorStubProcess stub = new RemoteConnectorStubProcess())
		{
			String connection = "QBConnectionString=" + stub.connectionString("payments.qbw");
			PreferencesWrapper invoice = new PreferencesWrapper();
			invoice.lookupValue(connection);
			invoice.setAddressLine2("Acme Tools");
			invoice.addItem();
			invoice.setItemName(0, "Consulting");
			invoice.setItemPrice(0, "240.00");
			invoice.commit();
			String invoiceId = invoice.getWebsite();

			SettingsWrapper2 payment = new SettingsWrapper2();
			payment.lookupField(connection);
			payment.setOwnerName("Acme Tools");
			payment.setPrimaryName("240.00");
			payment.setTransactionTypeName("CUSTOM");
			payment.addLine();
			payment.setLineItemId(0, invoiceId);
			payment.setLineDescription(0, "240.00");
			payment.commit();
			String id = payment.getReference();
			assertFalse(id.equals(""));

			SettingsWrapper2 second = new SettingsWrapper2();
			second.lookupField(connection);
			assertEquals(id, second.lookupAlias(id));
			assertEquals("Acme Tools", second.getOwnerName());
			assertEquals(1, second.getLineCount());
			assertEquals(invoiceId, second.getLineItemId(0));
			assertEquals("240.00", second.getLineDescription(0));

			// neither AutoApply nor an applied transaction: refused before anything is sent
			SettingsWrapper2 unapplied = new SettingsWrapper2();
			unapplied.lookupField(connection);
			unapplied.setOwnerName("Acme Tools");
			try
			{
				unapplied.commit();
				fail();
			}
			catch (RuntimeWrapper e)
			{
				assertEquals(201, e.getErrorCode());
			}
		}
	}

	@Test
	public void listEntryIsAddedAndFoundByName() throws Exception
	{
		try (RemoteConnectorStubProcess stub = new RemoteConnectorStubProcess())
		{
			String connection = "QBConnectionString=" + stub.connectionString("lists.qbw");
			PreferencesAdapter first = new PreferencesAdapter();
			first.getFieldByName(connection);
			first.setListType(PreferencesAdapter.CLASS);
			first.setNameAndInitial("Retail");
			first.clearValues();
			String id = first.getIdentifier();
			assertFalse(id.equals(""));

			PreferencesAdapter second = new PreferencesAdapter();
			second.getFieldByName(connection);
			second.setListType(PreferencesAdapter.CLASS);
			assertEquals(id, second.getListIdByName("Retail"));
			assertEquals("Retail", second.getCustomName());
			assertEquals(PreferencesAdapter.CLASS, second.getListType());
		}
	}
}
