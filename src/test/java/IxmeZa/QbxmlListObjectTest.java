package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The list components Vendor, Employee and Company (add, read back, modify, delete) and the
 * search component QbXmlQuery, against the remote-connector stand-in (stubs/RemoteConnectorStub.java).
 */
public class QbxmlListObjectTest
{
	private static RemoteConnectorStubProcess stub;
	private static String connection;

	@BeforeClass
	public static void startStub() throws Exception
	{
		stub = new RemoteConnectorStubProcess();
		connection = stub.connectionString("Lists Inc.qbw");
	}

	@AfterClass
	public static void stopStub()
	{
		if (stub != null)
		{
			stub.close();
		}
	}

	private <T extends QuickBooksSession> T connect(T component)
	{
		component.setConnectionString(connection);
		return component;
	}

	@Test
	public void vendorIsAddedFoundModifiedAndDeleted()
	{
		Vendor vendor = connect(new Vendor(null, this));
		vendor.setVendorName("Supplies Co");
		vendor.setCompanyName("Supplies Company Ltd");
		vendor.setPhone("555-0101");
		vendor.setCreditLimit("1500");
		vendor.setTermsFullName("Net 30");
		vendor.add();
		String id = vendor.getListId();
		assertTrue(id.length() > 0);

		Vendor found = connect(new Vendor(null, this));
		found.sendGetByName("Supplies Co");
		assertEquals(id, found.getListId());
		assertEquals("Supplies Company Ltd", found.getCompanyName());
		assertEquals("1500.00", found.getCreditLimit());
		assertEquals("Net 30", found.getTermsFullName());

		found.setPhone("555-0202");
		found.modify();
		Vendor changed = connect(new Vendor(null, this));
		changed.getById(id);
		assertEquals("555-0202", changed.getPhone());
		assertEquals("Supplies Co", changed.getName());

		changed.delete();
		Vendor gone = connect(new Vendor(null, this));
		gone.getById(id);
		assertEquals("", gone.getListId());
	}

	@Test
	public void employeeNeedsANameAndKeepsItsFields()
	{
		Employee nameless = connect(new Employee(null, this));
		nameless.setPhone("555-0300");
		try
		{
			nameless.add();
			fail("an employee without a name was sent");
		}
		catch (QuickBooksException e)
		{
			assertEquals(201, e.getCode());
		}

		Employee employee = connect(new Employee(null, this));
		employee.setFullName("Ada Lovelace");
		employee.setJobTitle("Analyst");
		employee.setGender(2);
		employee.setHiredDate("2024-03-01");
		employee.add();
		String id = employee.getListId();

		Employee found = connect(new Employee(null, this));
		found.getById(id);
		assertEquals("Ada Lovelace", found.getFullName());
		assertEquals(2, found.getGender());
		assertEquals("2024-03-01", found.getHiredDate());

		found.setEmail("ada@example.com");
		found.modify();
		Employee changed = connect(new Employee(null, this));
		changed.getById(id);
		assertEquals("ada@example.com", changed.getEmail());

		changed.delete();
		Employee gone = connect(new Employee(null, this));
		gone.getById(id);
		assertEquals("", gone.getListId());
	}

	@Test
	public void employeeRecordIsAddedAndReadBackWithItsEvents()
	{
		final List<String> events = new ArrayList<String>();
		RecordListener listener = new RecordListener()
		{
			public void onIndexedChange(int code, String message) { events.add("status " + code); }
			public void onFileData(byte[] data, String header, String message, String peer, boolean[] accept) { events.add("data"); }
			public void onEvent(String message) { events.add("info"); }
			public void onError(String status) { events.add("text"); }
			public void onItemChanged(int code, String message) { events.add("warning " + code); }
		};
		EmployeeRecord record = new EmployeeRecord(listener);
		record.setFlag("QBConnectionString=" + connection);
		record.setTitle("Dr");
		record.setFirstName("Grace");
		record.setLastName("Hopper");
		record.setCity("Arlington");
		record.setZip("22201");
		record.setTypeName("OFFICER");
		record.setFrequencyName("WEEKLY");
		record.addItem();
		record.setItemName(0, "Salary");
		record.setItemValue(0, "2500");
		record.setScheduleName("EVERY_PAYCHECK");
		record.setScheduleLabel("1:30");
		record.setScheduleEnabled(true);
		try
		{
			record.setGender(3);
			fail("gender 3 was taken");
		}
		catch (RuntimeWrapper e)
		{
			assertEquals(104, e.getErrorCode());
		}
		record.update();
		String id = record.lookupLabel("Id");
		assertTrue(id.length() > 0);

		EmployeeRecord found = new EmployeeRecord(listener);
		found.setFlag("QBConnectionString=" + connection);
		assertEquals("Dr Grace Hopper", found.lookupName(id));
		assertEquals("Arlington", found.getCity());
		assertEquals("22201", found.getZip());
		assertEquals("OFFICER", found.getTypeName());
		assertEquals("WEEKLY", found.getFrequencyName());
		assertEquals(1, found.getItemCount());
		assertEquals("Salary", found.getItemName(0));
		assertEquals("2500.00", found.getItemValue(0));
		assertEquals("EVERY_PAYCHECK", found.getScheduleName());
		assertEquals("1:30", found.getScheduleLabel());
		assertTrue(found.isScheduleEnabled());

		// a value the host does not take on modify is reported as a warning and left out
		found.setPhone("555-0400");
		found.setSsn("123-45-6789");
		found.update();
		assertTrue(events.toString(), events.contains("warning 801"));
		EmployeeRecord changed = new EmployeeRecord();
		changed.setFlag("QBConnectionString=" + connection);
		changed.lookupName(id);
		assertEquals("555-0400", changed.getPhone());
		assertEquals("", changed.getSsn());
	}

	@Test
	public void companyIsReadButNotModified()
	{
		Company company = connect(new Company(null, this));
		company.query();
		assertEquals("Lists Inc", company.getCompanyName());
		assertEquals("January", company.getFirstMonthFiscal());
		try
		{
			company.modify();
			fail("the company was modified");
		}
		catch (QuickBooksException e)
		{
			assertEquals(421, e.getCode());
		}
	}

	@Test
	public void searchFindsVendorsByNameOnePageAtATime()
	{
		for (String name : new String[] {"Search A", "Search B", "Other C"})
		{
			Vendor vendor = connect(new Vendor(null, this));
			vendor.setVendorName(name);
			vendor.add();
		}
		QbXmlQuery search = connect(new QbXmlQuery(null, this));
		try
		{
			search.executeQuery();
			fail("a search without a query type was sent");
		}
		catch (QuickBooksException e)
		{
			assertEquals(201, e.getCode());
		}

		search.setQbxmlVersion("6.0");
		search.setQueryType(1);
		AccountRecord2 criteria = new AccountRecord2();
		criteria.setParentName("Search");
		search.setSearchCriteria(criteria);
		search.setMaxReturned(1);
		search.executeQuery();
		assertEquals(1, search.getResults().size());
		ReturnedRef first = (ReturnedRef) search.getResults().get(0);
		assertEquals("Search A", first.getFullName());
		assertTrue(first.getAggregate(), first.getAggregate().startsWith("<VendorRet><ListID>" + first.getId() + "</ListID>"));
		assertEquals(1, search.getIteratorRemainingCount());

		search.executeIterator();
		assertEquals("Search B", ((ReturnedRef) search.getResults().get(0)).getFullName());
		assertEquals(0, search.getIteratorRemainingCount());
	}
}
