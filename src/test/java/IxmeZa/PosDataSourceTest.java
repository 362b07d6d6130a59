package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SQL statements and stored procedures on the point-of-sale data source, run against the
 * remote-connector stand-in: the statements reach QbPosQueryAdapter through the script engine
 * and go out as qbposXML.
 */
public class PosDataSourceTest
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

	/** A connection made directly (behind the driver's licence check). */
	private static PosDataSource connect()
	{
		PosDataSource connection = new PosDataSource("QuickBooks POS");
		connection.setProperty("URL", "http://127.0.0.1:" + stub.port);
		connection.setProperty("ApplicationName", "POS data source test");
		connection.setProperty("PageSize", "2");
		return connection;
	}

	private static QueryResult run(ConnectionSettings connection, String sql, FieldValue... parameters)
	{
		return connection.execute(sql, Arrays.asList(parameters));
	}

	private static List<String> column(QueryResult result, String name)
	{
		List<String> values = new ArrayList<String>();
		for (ConnectionSettings2 row : result.getRows())
			values.add(row.get(name));
		return values;
	}

	private static String insertCustomer(ConnectionSettings connection, String first, String last)
	{
		QueryResult inserted = run(connection, "INSERT INTO Customers (FirstName, LastName, CompanyName) VALUES (?, ?, 'Select & Co')",
			new FieldValue("1", first), new FieldValue("2", last));
		assertEquals(1, inserted.getUpdateCount());
		return inserted.getValue(0, "ListID");
	}

	@Test
	public void selectsAllRowsAndByKeyAndByAnotherColumn()
	{
		PosDataSource connection = connect();
		String first = insertCustomer(connection, "Ada", "Select1");
		insertCustomer(connection, "Bea", "Select2");
		insertCustomer(connection, "Cid", "Select3");

		// three objects in pages of two
		QueryResult all = run(connection, "SELECT ListID, FirstName, LastName FROM Customers WHERE LastName LIKE 'Select%' ORDER BY LastName");
		assertEquals(Arrays.asList("ListID", "FirstName", "LastName"), Arrays.asList(all.getColumnNames()));
		assertEquals(Arrays.asList("Ada", "Bea", "Cid"), column(all, "FirstName"));
		assertTrue(column(run(connection, "SELECT * FROM Customers"), "LastName").containsAll(Arrays.asList("Select1", "Select2", "Select3")));

		assertEquals(Arrays.asList("Ada"), column(run(connection, "SELECT FirstName FROM Customers WHERE ListID = @id", new FieldValue("id", first)), "FirstName"));
		assertEquals(Arrays.asList("Cid"), column(run(connection, "SELECT FirstName FROM Customers WHERE LastName = 'Select3'"), "FirstName"));

		// a search that ends while another one is open closes its own session, so the next one opens
		BaseQbposHandler.sessions.put("another search", new QbposRequestBuilder());
		try
		{
			for (int i = 0; i < 2; i++)
				assertEquals(3, run(connection, "SELECT FirstName FROM Customers WHERE LastName LIKE 'Select%'").getRowCount());
		}
		finally
		{
			BaseQbposHandler.sessions.remove("another search");
		}
	}

	@Test
	public void insertsARowAndReadsItBack()
	{
		PosDataSource connection = connect();
		String id = insertCustomer(connection, "Ina", "Insert");
		assertTrue(id != null && id.length() > 0);
		QueryResult back = run(connection, "SELECT FirstName, LastName, CompanyName FROM Customers WHERE ListID = ?", new FieldValue("1", id));
		assertEquals(1, back.getRowCount());
		assertEquals("Ina", back.getValue(0, "FirstName"));
		assertEquals("Select & Co", back.getValue(0, "CompanyName"));
	}

	@Test
	public void updatesARow()
	{
		PosDataSource connection = connect();
		String id = insertCustomer(connection, "Udo", "Update");
		assertEquals(1, run(connection, "UPDATE Customers SET FirstName = 'Uwe', EMail = 'uwe@example.com' WHERE ListID = ?", new FieldValue("1", id)).getUpdateCount());
		QueryResult back = run(connection, "SELECT FirstName, EMail, LastName FROM Customers WHERE LastName = 'Update'");
		assertEquals(Arrays.asList("Uwe"), column(back, "FirstName"));
		assertEquals("uwe@example.com", back.getValue(0, "EMail"));
	}

	@Test
	public void deletesARow()
	{
		PosDataSource connection = connect();
		insertCustomer(connection, "Dan", "Delete");
		insertCustomer(connection, "Kim", "Keep");
		assertEquals(1, run(connection, "DELETE FROM Customers WHERE LastName = 'Delete'").getUpdateCount());
		assertEquals(0, run(connection, "SELECT * FROM Customers WHERE LastName = 'Delete'").getRowCount());
		assertEquals(1, run(connection, "SELECT * FROM Customers WHERE LastName = 'Keep'").getRowCount());
	}

	@Test
	public void runsTheQbposProcedureWithARawRequest()
	{
		PosDataSource connection = connect();
		insertCustomer(connection, "Raw", "Procedure");
		QueryResult rows = run(connection, "EXEC QBPOS @Action = 'Get', @Table = 'Customers', @QueryXML = '<LastName>Procedure</LastName>'");
		assertEquals(1, rows.getRowCount());
		assertEquals("Raw", rows.getValue(0, "FirstName"));
	}

	@Test
	public void runsTheTestConnectionProcedure()
	{
		QueryResult result = run(connect(), "EXEC TestConnection");
		assertEquals("true", result.getValue(0, "Success"));
	}

	@Test
	public void refusesAnInsertWithoutARequiredColumn()
	{
		PosDataSource connection = connect();
		try
		{
			run(connection, "INSERT INTO Customers (FirstName) VALUES ('Nobody')");
			fail("LastName is required");
		}
		catch (FunctionException expected)
		{
			assertEquals("AdoQBPOS", expected.getCode());
			assertEquals("Missing required column: lastname", expected.getMessage());
		}
		assertEquals(0, run(connection, "SELECT * FROM Customers WHERE FirstName = 'Nobody'").getRowCount());
	}

	/** The request fields of one object are built into one value by QueryBuilder (QbposSendDataOperation). */
	@Test
	public void queryBuilderAddsLaterPathsUnderTheExistingRoot() throws Exception
	{
		QueryBuilder qb = new QueryBuilder();
		qb.setDeclaration(false);
		qb.addPathValue("/Name/First", "Ada");
		qb.addPathValue("/Address/Street", "1 Main St");
		qb.addPathValue("/Address/City", "Springfield");
		assertEquals("<Name><First>Ada</First></Name><Address><Street>1 Main St</Street><City>Springfield</City></Address>",
			qb.toString());
	}
}
