package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cdata.jdbc.quickbookspos.QuickBooksPOSDriver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.junit.Test;

/**
 * The driver as a JDBC client sees it: DriverManager finds it for its URL and it, like the public
 * DriverConnection.connect, refuses without a licence; a connection made behind the check (created directly) lists the shipped tables and
 * runs statements against the remote-connector stand-in.
 */
public class DriverTest
{
	private static Connection connect(int port)
	{
		Properties properties = new Properties();
		properties.setProperty("URL", "http://127.0.0.1:" + port);
		properties.setProperty("Application Name", "Driver test");
		return new DriverConnection(properties);
	}

	@Test
	public void driverManagerFindsTheDriverAndItRefusesWithoutALicence() throws Exception
	{
		String url = QuickBooksPOSDriver.URL_PREFIX + "URL=http://127.0.0.1:9;ApplicationName=Driver test";
		assertTrue(DriverManager.getDriver(url) instanceof QuickBooksPOSDriver);
		try
		{
			DriverManager.getConnection(url).close();
			fail("connected without a licence");
		}
		catch (SQLException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("Could not find a valid license"));
		}
	}

	@Test
	public void thePublicWayToAConnectionRefusesWithoutALicence() throws Exception
	{
		Properties properties = new Properties();
		properties.setProperty("URL", "http://127.0.0.1:9");
		properties.setProperty("RTK", "not a key");
		try
		{
			DriverConnection.connect(properties).close();
			fail("connected without a licence");
		}
		catch (SQLException e)
		{
			assertEquals("28000", e.getSQLState());
		}
	}

	@Test
	public void metadataListsTheShippedTablesColumnsAndKeys() throws Exception
	{
		try (Connection connection = connect(9))
		{
			List<String> tables = new ArrayList<String>();
			ResultSet rs = connection.getMetaData().getTables(null, null, "%", null);
			while (rs.next())
				tables.add(rs.getString("TABLE_NAME"));
			assertTrue(tables.toString(), tables.contains("Customers") && tables.size() > 5);

			rs = connection.getMetaData().getColumns(null, null, "Customers", "LastName");
			assertTrue(rs.next());
			assertEquals("VARCHAR", rs.getString("TYPE_NAME"));
			rs = connection.getMetaData().getPrimaryKeys(null, null, "Customers");
			assertTrue(rs.next());
			assertEquals("ListID", rs.getString("COLUMN_NAME"));
			rs = connection.getMetaData().getProcedures(null, null, "QBPOS");
			assertTrue(rs.next());
		}
	}

	@Test
	public void statementsRunAgainstTheStandIn() throws Exception
	{
		try (RemoteConnectorStubProcess stub = new RemoteConnectorStubProcess(); Connection connection = connect(stub.port))
		{
			PreparedStatement insert = connection.prepareStatement("INSERT INTO Customers (FirstName, LastName, CustomerDiscPercent) VALUES (?, ?, ?)");
			insert.setString(1, "Ada");
			insert.setString(2, "Driver");
			insert.setDouble(3, 2.5);
			assertEquals(1, insert.executeUpdate());
			ResultSet keys = insert.getGeneratedKeys();
			assertTrue(keys.next());
			String id = keys.getString("ListID");

			Statement select = connection.createStatement();
			ResultSet rs = select.executeQuery("SELECT ListID, FirstName, CustomerDiscPercent FROM Customers WHERE LastName = 'Driver'");
			assertEquals("CustomerDiscPercent", rs.getMetaData().getColumnName(3));
			assertTrue(rs.next());
			assertEquals(id, rs.getString(1));
			assertEquals("Ada", rs.getString("FirstName"));
			assertEquals(2.5, rs.getDouble(3), 0.0);
			assertEquals(Double.valueOf(2.5), rs.getObject(3));
			assertTrue(!rs.next());
		}
	}
}
