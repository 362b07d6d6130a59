package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The qbXML transaction components and their lines, against the remote-connector stand-in
 * (stubs/RemoteConnectorStub.java), plus requests built without a host (request mode 1).
 */
public class QbxmlTransactionTest
{
	private static RemoteConnectorStubProcess stub;
	private static String connection;

	@BeforeClass
	public static void startStub() throws Exception
	{
		stub = new RemoteConnectorStubProcess();
		connection = stub.connectionString("transactions.qbw");
	}

	@AfterClass
	public static void stopStub()
	{
		if (stub != null)
		{
			stub.close();
		}
	}

	/** Connects a component to the stand-in (the test is the owner of each component's session). */
	private <T extends LineGroupBase> T connect(T component)
	{
		component.setConnectionString(connection);
		return component;
	}

	/** Adds a transaction of another type through a raw request and returns its TxnID. */
	private String addRaw(LineGroupBase through, String type, String body)
	{
		String reply = through.executeRequest("<?xml version=\"1.0\" ?>\n<?qbxml version=\"3.0\"?>\n<QBXML><QBXMLMsgsRq onError=\"stopOnError\">"
			+ "<" + type + "AddRq><" + type + "Add>" + body + "</" + type + "Add></" + type + "AddRq></QBXMLMsgsRq></QBXML>");
		int start = reply.indexOf("<TxnID>") + 7;
		return reply.substring(start, reply.indexOf("</TxnID>", start));
	}

	@Test
	public void estimateWithTwoLinesIsAddedAndQueriedBack()
	{
		Estimate estimate = connect(new Estimate(null, this));
		estimate.setCustomerFullName("Acme");
		MarkupRateItems first = new MarkupRateItems();
		first.setItemFullName("Widget");
		first.setQuantity("2");
		first.setRateAmount("10");
		MarkupRateItems second = new MarkupRateItems();
		second.setItemFullName("Gadget");
		second.setDesc("blue");
		estimate.getLineItems().add(first);
		estimate.getLineItems().add(second);
		estimate.add();
		assertTrue(estimate.getTxnId().length() > 0);

		Estimate found = connect(new Estimate(null, this));
		found.getById(estimate.getTxnId());
		assertEquals("Acme", found.getCustomerFullName());
		assertEquals(2, found.getLineItems().size());
		MarkupRateItems line = (MarkupRateItems) found.getLineItems().get(0);
		assertEquals("Widget", line.getItemFullName());
		assertEquals("2", line.getQuantity());
		assertEquals("10.00", line.getRate());
		assertEquals("blue", ((MarkupRateItems) found.getLineItems().get(1)).getDesc());
	}

	@Test
	public void salesOrderSalesReceiptAndCreditMemoCarryTheirLines()
	{
		SalesOrder order = connect(new SalesOrder(null, this));
		order.setCustomerRefFullName("Acme");
		LineItem orderLine = new LineItem();
		orderLine.setItemFullName("Widget");
		orderLine.setQuantity("3");
		order.getLines().add(orderLine);
		order.add();
		SalesOrder orderFound = connect(new SalesOrder(null, this));
		orderFound.getById(order.getId());
		assertEquals("3", ((LineItem) orderFound.getLines().get(0)).getQuantity());

		SalesReceipt receipt = connect(new SalesReceipt(null, this));
		receipt.setCustomerRefFullName("Acme");
		receipt.setPaymentMethodFullName("Cash");
		TxnLine receiptLine = new TxnLine();
		receiptLine.setItemFullName("Widget");
		receiptLine.setAmount("5.00");
		receipt.getLineItems().add(receiptLine);
		receipt.add();
		assertEquals("Cash", receipt.getPaymentMethodFullName());
		assertEquals("5.00", ((TxnLine) receipt.getLineItems().get(0)).getAmount());

		CreditMemo memo = connect(new CreditMemo(null, this));
		memo.setCustomerRefFullName("Acme");
		CreditMemoLineSpec memoLine = new CreditMemoLineSpec();
		memoLine.setItemFullName("Widget");
		memoLine.setRate("4.00");
		memo.getLineItems().add(memoLine);
		memo.add();
		assertEquals("Acme", memo.getCustomerRefFullName());
		assertEquals("4.00", ((CreditMemoLineSpec) memo.getLineItems().get(0)).getRate());
	}

	@Test
	public void itemReceiptIsLinkedToPurchaseOrder()
	{
		PurchaseOrder order = connect(new PurchaseOrder(null, this));
		order.setVendorFullName("Supplier");
		BaseItem line = new BaseItem();
		line.setItemFullName("Widget");
		line.setQuantity("10");
		order.getLineItems().add(line);
		order.add();
		assertEquals("10", ((BaseItem) order.getLineItems().get(0)).getQuantity());

		ItemReceipt receipt = connect(new ItemReceipt(null, this));
		receipt.setVendorName("Supplier");
		receipt.setLinkToTxnId(order.getTxnId());
		receipt.add();
		assertEquals("Supplier", receipt.getVendorName());
		assertEquals(order.getTxnId(), receipt.getLinkToTxnId());
	}

	@Test
	public void paymentsAreAppliedToInvoiceAndBill()
	{
		ReceivePayment payment = connect(new ReceivePayment(null, this));
		String invoice = addRaw(payment, "Invoice", "<CustomerRef><FullName>Acme</FullName></CustomerRef>"
			+ "<InvoiceLineAdd><ItemRef><FullName>Widget</FullName></ItemRef><Amount>25.00</Amount></InvoiceLineAdd>");
		payment.setCustomerFullName("Acme");
		payment.setAmount("25");
		payment.setAutoApply(3);
		AppliedToTxn applied = new AppliedToTxn();
		applied.setTxnId(invoice);
		applied.setPaymentAmount("25");
		payment.getAppliedToTxns().add(applied);
		payment.add();
		assertEquals("25.00", payment.getAmount());
		assertEquals(invoice, ((AppliedToTxn) payment.getAppliedToTxns().get(0)).getTxnId());

		BillPayment billPayment = connect(new BillPayment(null, this));
		String bill = addRaw(billPayment, "Bill", "<VendorRef><FullName>Supplier</FullName></VendorRef>"
			+ "<ExpenseLineAdd><AccountRef><FullName>Rent</FullName></AccountRef><Amount>40.00</Amount></ExpenseLineAdd>");
		billPayment.setPayeeEntityFullName("Supplier");
		billPayment.setBankAccountFullName("Checking");
		billPayment.setRefNumber("101");
		AppliedToTxn paid = new AppliedToTxn();
		paid.setTxnId(bill);
		paid.setPaymentAmount("40");
		billPayment.getAppliedToTxns().add(paid);
		billPayment.add();
		assertEquals("101", billPayment.getRefNumber());
		assertEquals("40.00", ((AppliedToTxn) billPayment.getAppliedToTxns().get(0)).getPaymentAmount());
	}

	@Test
	public void depositWithTwoLinesAndInventoryAdjustment()
	{
		DepositTransaction deposit = connect(new DepositTransaction(null, this));
		deposit.setDepositToAccountFullName("Checking");
		DepositLine first = new DepositLine();
		first.setAccountFullName("Sales");
		first.setAmount("5.00");
		DepositLine second = new DepositLine();
		second.setAccountFullName("Other Income");
		second.setAmount("7.00");
		deposit.getDepositLines().add(first);
		deposit.getDepositLines().add(second);
		deposit.setCashBackAccountFullName("Petty Cash");
		deposit.setCashBackMemo("change");
		deposit.add();
		assertEquals("Checking", deposit.getDepositToAccountFullName());
		assertEquals(2, deposit.getDepositLines().size());
		assertEquals("7.00", ((DepositLine) deposit.getDepositLines().get(1)).getAmount());
		assertEquals("change", deposit.getCashBackMemo());

		InventoryAdjustment adjustment = connect(new InventoryAdjustment(null, this));
		adjustment.setAccountName("Inventory Adjustments");
		InventoryAdjustmentLine line = new InventoryAdjustmentLine();
		line.setItemFullName("Widget");
		line.setNewQuantity("4");
		adjustment.getLines().add(line);
		adjustment.add();
		assertTrue(adjustment.getId().length() > 0);
		assertEquals("Widget", ((InventoryAdjustmentLine) adjustment.getLines().get(0)).getItemFullName());
	}

	@Test
	public void journalEntryNeedsLinesAndKeepsDebitAndCredit()
	{
		JournalEntry empty = connect(new JournalEntry(null, this));
		try
		{
			empty.add();
			fail("a journal entry without lines was sent");
		}
		catch (QuickBooksException e)
		{
			assertEquals(201, e.getCode());
		}

		JournalEntry entry = connect(new JournalEntry(null, this));
		JournalLineEntry debit = new JournalLineEntry();
		debit.setDebitCredit(0);
		debit.setAccountName("Cash");
		debit.setAmount("10");
		JournalLineEntry credit = new JournalLineEntry();
		credit.setDebitCredit(1);
		credit.setAccountName("Sales");
		credit.setAmount("10");
		entry.getLines().add(debit);
		entry.getLines().add(credit);
		entry.add();
		assertEquals(2, entry.getLines().size());
		assertEquals(0, ((JournalLineEntry) entry.getLines().get(0)).getDebitCredit());
		assertEquals(1, ((JournalLineEntry) entry.getLines().get(1)).getDebitCredit());
		assertEquals("Sales", ((JournalLineEntry) entry.getLines().get(1)).getAccountName());
	}

	@Test
	public void statementChargeIsAddedReadAndModified()
	{
		StatementCharge charge = connect(new StatementCharge(null, this));
		charge.setCustomerFullName("Acme");
		charge.setItemFullName("Late fee");
		charge.setAmount("12.50");
		charge.setTxnDate("2024-04-05");
		charge.add();
		String id = charge.getTxnId();
		assertTrue(id.length() > 0);

		StatementCharge found = connect(new StatementCharge(null, this));
		found.getById(id);
		assertEquals("Acme", found.getCustomerFullName());
		assertEquals("12.50", found.getAmount());
		found.setDesc("second notice");
		found.modify();
		StatementCharge changed = connect(new StatementCharge(null, this));
		changed.getById(id);
		assertEquals("second notice", changed.getDesc());
		assertEquals("Late fee", changed.getItemFullName());
	}

	@Test
	public void timeTrackingEntryKeepsItsDuration()
	{
		TimeTrackingTxn entry = connect(new TimeTrackingTxn(null, this));
		entry.setTransactionDate("2024-01-02");
		entry.setEmployeeName("Bob");
		entry.setDuration("1:30");
		entry.add();
		assertEquals("Bob", entry.getEmployeeName());
		assertEquals("1:30", entry.getDuration());
	}

	@Test
	public void durationGivenInMinutesIsKept() throws Exception
	{
		DurationValue minutes = new DurationValue();
		minutes.parseValue("90");
		assertEquals("1:30", minutes.toColonString());
		assertTrue(minutes.hasValue());
	}

	@Test
	public void checkIsAddedVoidedAndDeleted()
	{
		CheckTransaction check = connect(new CheckTransaction(null, this));
		check.setAccountName("Checking");
		check.setPayeeName("Supplier");
		check.setTxnDate("2024-02-03");
		ExpenseLineRet expense = new ExpenseLineRet();
		expense.setAccountFullName("Rent");
		expense.setAmount("100");
		check.getExpenseLines().add(expense);
		StandardItemLine item = new StandardItemLine("ItemLine");
		item.setItemFullName("Widget");
		item.setQuantity("1");
		check.getItemLines().add(item);
		check.add();
		String id = check.getTxnId();
		assertEquals(1, check.getExpenseLines().size());
		assertEquals("Widget", ((StandardItemLine) check.getItemLines().get(0)).getItemFullName());

		check.cancel();
		CheckTransaction voided = connect(new CheckTransaction(null, this));
		voided.getById(id);
		assertTrue(voided.getMemo(), voided.getMemo().startsWith("VOID"));

		voided.delete();
		CheckTransaction deleted = connect(new CheckTransaction(null, this));
		deleted.getById(id);
		assertEquals("", deleted.getTxnId());
	}

	@Test
	public void voidAndDeleteRequestsAreBuiltWithoutHost()
	{
		CheckTransaction check = new CheckTransaction(null, this);
		check.parseResponse("<CheckRet><TxnID>T-1</TxnID><EditSequence>5</EditSequence><TxnDate>2024-01-01</TxnDate>"
			+ "<ExpenseLineRet><TxnLineID>L-1</TxnLineID><AccountRef><FullName>Rent</FullName></AccountRef><Amount>3.00</Amount></ExpenseLineRet></CheckRet>");
		assertEquals("3.00", ((ExpenseLineRet) check.getExpenseLines().get(0)).getAmount());
		check.setRequestMode(1);
		check.cancel();
		assertTrue(check.getRequestXml(), check.getRequestXml().contains("<TxnVoidRq><TxnVoidType>Check</TxnVoidType><TxnID>T-1</TxnID></TxnVoidRq>"));
		check.delete();
		assertTrue(check.getRequestXml(), check.getRequestXml().contains("<TxnDelRq><TxnDelType>Check</TxnDelType><TxnID>T-1</TxnID></TxnDelRq>"));

		Estimate estimate = new Estimate(null, this);
		estimate.setRequestMode(1);
		try
		{
			estimate.cancel();
			fail("an estimate was voided");
		}
		catch (QuickBooksException e)
		{
			assertEquals(999, e.getCode());
		}
	}

	@Test
	public void isToBeEmailedSettingSetsTheFlagAndKeepsTheCustomer()
	{
		SalesOrder order = new SalesOrder(null, this);
		order.setCustomerRefFullName("Acme");
		order.config("IsToBeEmailed=true");
		assertEquals("Acme", order.getCustomerRefFullName());
		assertEquals("True", order.config("IsToBeEmailed"));
	}
}
