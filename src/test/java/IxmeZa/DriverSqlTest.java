package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SQL engine as the driver runs it against the remote-connector stand-in: a SELECT with
 * WHERE, ORDER BY, LIMIT / TOP and COUNT(*); the SQLite cache of the Caching properties (AutoCache
 * writes it, an Offline connection reads it); the errors of bad or refused statements; and the
 * script operations that run SQL (SelectQueryRunner, StatementExecutor): on the request's
 * connection, and refused on a connection string without a licence.
 */
public class DriverSqlTest
{
	private static RemoteConnectorStubProcess stub;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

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

	/** A connection (behind the licence check) with the URL of the port and more name / value properties. */
	private static Connection connect(int port, String... more)
	{
		Properties properties = new Properties();
		properties.setProperty("URL", "http://127.0.0.1:" + port);
		properties.setProperty("Application Name", "Driver SQL test");
		for (int i = 0; i < more.length; i += 2)
			properties.setProperty(more[i], more[i + 1]);
		return new DriverConnection(properties);
	}

	private static void insert(Connection connection, String first, String last) throws SQLException
	{
		PreparedStatement insert = connection.prepareStatement("INSERT INTO Customers (FirstName, LastName) VALUES (?, ?)");
		insert.setString(1, first);
		insert.setString(2, last);
		assertEquals(1, insert.executeUpdate());
	}

	private static List<String> column(ResultSet rs, String name) throws SQLException
	{
		List<String> values = new ArrayList<String>();
		while (rs.next())
			values.add(rs.getString(name));
		return values;
	}

	@Test
	public void selectsWithWhereOrderByLimitTopAndCount() throws Exception
	{
		try (Connection connection = connect(stub.port))
		{
			insert(connection, "Ann", "Sorted1");
			insert(connection, "Bob", "Sorted2");
			insert(connection, "Cyd", "Sorted3");
			assertEquals(Arrays.asList("Cyd", "Bob"), column(connection.createStatement().executeQuery(
				"SELECT FirstName FROM Customers WHERE LastName LIKE 'Sorted%' ORDER BY FirstName DESC LIMIT 2"), "FirstName"));
			PreparedStatement top = connection.prepareStatement("SELECT TOP 1 FirstName FROM Customers WHERE LastName LIKE ? ORDER BY LastName");
			top.setString(1, "Sorted%");
			assertEquals(Arrays.asList("Ann"), column(top.executeQuery(), "FirstName"));
			ResultSet count = connection.createStatement().executeQuery("SELECT COUNT(*) AS n FROM Customers WHERE LastName LIKE 'Sorted%'");
			assertTrue(count.next());
			assertEquals(3, count.getInt("n"));
		}
	}

	@Test
	public void whereChainsFunctionsInWhereDatePartsAndSelectsWithoutATable() throws Exception
	{
		try (Connection connection = connect(stub.port))
		{
			insert(connection, "Ada", "Lchain");
			insert(connection, "Bea", "Lchain");
			// a range after another filter: the chain reaches the point-of-sale query as a AND (b AND c)
			assertEquals(Arrays.asList("Ada"), column(connection.createStatement().executeQuery(
				"SELECT * FROM Customers WHERE LastName LIKE 'L%' AND FirstName >= 'A' AND FirstName < 'B'"), "FirstName"));
			// a function in the WHERE: the engine picks the rows
			assertEquals(Arrays.asList("Ada"), column(connection.createStatement().executeQuery(
				"SELECT FirstName FROM Customers WHERE UPPER(FirstName) = 'ADA'"), "FirstName"));
			assertEquals(Arrays.asList("Bea"), column(connection.createStatement().executeQuery(
				"SELECT FirstName FROM Customers WHERE 'BEA' = UPPER(FirstName) AND LEN(LastName) = 6"), "FirstName"));
			// an unquoted date part is the part's name, not a column
			ResultSet dates = connection.createStatement().executeQuery("SELECT DATEADD(day, 1, TimeCreated) AS next, DATEADD('day', 1, TimeCreated) AS quoted,"
				+ " DATENAME(month, TimeCreated) AS month, DATENAME('month', TimeCreated) AS monthQuoted FROM Customers WHERE LastName = 'Lchain'");
			assertTrue(dates.next());
			assertEquals(dates.getString("quoted"), dates.getString("next"));
			assertEquals(dates.getString("monthQuoted"), dates.getString("month"));
			assertTrue(dates.getString("month").length() > 2);
			ResultSet constants = connection.createStatement().executeQuery("SELECT UPPER('abc'), PI()");
			assertTrue(constants.next());
			assertEquals("ABC", constants.getString(1));
			assertTrue(constants.getString(2).startsWith("3.14159"));
			assertTrue(!constants.next());
		}
	}

	@Test
	public void autoCacheWritesTheRowsReadAndAnOfflineConnectionReadsThem() throws Exception
	{
		String cache = new File(folder.getRoot(), "cache.db").getPath();
		try (Connection connection = connect(stub.port, "AutoCache", "true", "Cache Location", cache))
		{
			insert(connection, "Ida", "Cached");
			insert(connection, "Jo", "Cached");
			assertEquals(2, column(connection.createStatement().executeQuery("SELECT * FROM Customers WHERE LastName = 'Cached'"), "FirstName").size());
		}
		// port 9 reaches no remote connector: the rows come from the SQLite file
		try (Connection offline = connect(9, "Offline", "true", "CacheLocation", cache))
		{
			assertEquals(Arrays.asList("Jo", "Ida"), column(offline.createStatement().executeQuery(
				"SELECT FirstName FROM Customers WHERE LastName = 'Cached' ORDER BY FirstName DESC"), "FirstName"));
			try
			{
				insert(offline, "Kai", "Cached");
				fail("an offline connection changed the data source");
			}
			catch (SQLException expected)
			{
				assertTrue(expected.getMessage(), expected.getMessage().contains("Offline"));
			}
		}
	}

	@Test
	public void reportsBadAndRefusedStatements() throws Exception
	{
		try (Connection connection = connect(stub.port))
		{
			for (String sql : new String[] { "SELECT FROM Customers", "SELECT * FROM Customers WHERE", "GETDELETED FROM Customers" })
			{
				try
				{
					connection.createStatement().execute(sql);
					fail("ran: " + sql);
				}
				catch (SQLException expected)
				{
					// the parser's syntax errors; the data source keeps no deleted rows
					String code = ((FunctionException)expected.getCause()).getCode();
					assertEquals(sql + " -> " + expected.getMessage(), sql.startsWith("GETDELETED") ? "ExecuteException" : "sqlSyntaxException", code);
				}
			}
		}
	}

	@Test
	public void scriptOperationsRefuseAConnectionStringWithoutALicenceAndRunOnTheRequestsConnection() throws Exception
	{
		ConnectionTracker tracker = connection -> fail("a connection string passed the licence check");
		final List<ConnectionSettings2> rows = new ArrayList<ConnectionSettings2>();
		FeedRequest request = new FeedRequest((context, row) -> rows.add(ConnectionSettings2.convert(row, false)));
		request.setObject("connection", ((DriverConnection)connect(stub.port)).getSettings());

		ConnectionSettings2 input = new ConnectionSettings2();
		input.set("query", "INSERT INTO Customers (FirstName, LastName) VALUES (@first, 'Operation')");
		input.add("paramname", "@first");
		input.add("paramvalue", "Ola");
		try
		{
			String connectionString = "URL=http://127.0.0.1:" + stub.port + ";ApplicationName=Operation test";
			request.call(context -> StatementExecutor.executeQuery(tracker, context, connectionString), input, null, null, null);
			fail("ran on a connection string without a licence");
		}
		catch (FunctionException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("Could not find a valid license"));
		}
		ConnectionSettings2 output = new ConnectionSettings2();
		request.call(context -> StatementExecutor.executeQuery(tracker, context, null), input, null, output, null);
		assertEquals("1", output.get("rows"));
		assertTrue(output.get("ListID") != null && output.get("ListID").length() > 0);

		input = new ConnectionSettings2();
		input.set("query", "SELECT FirstName FROM Customers WHERE LastName = 'Operation'");
		input.set("includepks", "true");
		request.call(context -> SelectQueryRunner.runSelect(tracker, context, null), input, null, null, null);
		assertEquals(1, rows.size());
		assertEquals("Ola", rows.get(0).get("FirstName"));
		assertEquals(output.get("ListID"), rows.get(0).get("ListID"));
	}
}
