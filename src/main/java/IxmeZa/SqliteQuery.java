/*
 * Wraps one JDBC connection to a SQLite database file, holding a single prepared statement, its
 * pending parameters and the latest result. Calls go open, prepare, addParameter or addParameters,
 * then executeQuery or executeUpdate, then next with the column getters or getUpdateCount; close
 * releases everything. Column indexes passed to the getters are zero-based and are shifted to
 * JDBC's one-based numbering.
 */
package IxmeZa;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class SqliteQuery implements CacheDatabase
{
	private Connection connection;
	private ResultSet resultSet;
	private int updateCount;
	private PreparedStatement statement;
	private Vector parameters = new Vector();
	private String databasePath;

	/** Instantiates a new instance of this class. */
	public SqliteQuery(String path) throws ClassNotFoundException, SQLException
	{
		databasePath = path;

		// Access the SQLite driver wrapper.
		Class.forName("org.sqlite.JDBC");
	}

	/** Is the connection closed? **/
	public boolean isClosed() throws SQLException
	{
		if (connection == null)
			return (true);

		return (connection.isClosed());
	}

	/** Open the connection. **/
	public void open() throws SQLException
	{
		// An open connection is kept as it is, so repeated calls do not create a second
		// connection.
		if (isClosed() == false)
			return;
		
		// The URL is jdbc:sqlite: followed by the path exactly as given.
		connection = DriverManager.getConnection("jdbc:sqlite:" + databasePath);
	}

	/** Closes the connection. **/
	public void close() throws SQLException
	{
		if (resultSet != null)
			resultSet.close();
		
		if (statement != null)
			statement.close();
		
		if (connection != null)
			connection.close();
	}

	/** Prepares the SQL statement for execution. */
	public void prepare(String sql) throws SQLException
	{
		// Any earlier result and statement are closed and pending parameters dropped; open must
		// have been called first, since connection is used directly.
		if (resultSet != null)
			resultSet.close();
		
		if (statement != null)
			statement.close();

		parameters.clear();
		updateCount = -1;
		statement = connection.prepareStatement(sql);
	}

	/** Executes the query. */
	public void executeQuery() throws SQLException
	{
		executeStatement(false);
	}

	/** Executes an update statement. */
	public void executeUpdate() throws SQLException
	{
		executeStatement(true);
	}

	/** Adds a parameter. */
	public void addParameter(Object param)
	{
		parameters.add(param);
	}

	/** Adds some parameters. */
	public void addParameters(Vector param)
	{
		parameters.addAll(param);
	}

	/** Executes the query. */
	private void executeStatement(boolean isUpdate) throws SQLException
	{
		// Without a prepared statement this returns silently, leaving earlier results and the
		// queued parameters untouched.
		if (statement == null)
			return;

		statement.clearParameters();
		if (resultSet != null)
		{
			resultSet.close();
			resultSet = null;
		}
		updateCount = -1;

		// Parameters are bound in the order added, the first to JDBC index 1; a null is bound with
		// setNull using Types.OTHER.
		for (int i=0, ii=1; i<parameters.size(); i++, ii++)
		{
			Object param = parameters.get(i);
			if (param != null)
				statement.setObject(i + 1, param);
			else
				statement.setNull(i + 1, Types.OTHER);
		}
		
		// execute reports true when a result set is available; then updateCount stays -1,
		// otherwise resultSet stays null.
		boolean haveResultSet = statement.execute();
		try
		{
			// A failure fetching the result is swallowed, leaving resultSet null and updateCount
			// -1, so next returns false.
			if (haveResultSet)
				resultSet = statement.getResultSet();
			else updateCount = statement.getUpdateCount();
		}
		catch (SQLException e)
		{
			// Errors while fetching the result are ignored.
		}

		// Clear out the parameters.
		parameters.clear();
	}

	/** Advances the cursor to the next row. */
	public boolean next() throws SQLException
	{
		// Returns false both at the end of the rows and when the last execution produced no result
		// set.
		if (resultSet == null)
			return (false);
		
		return (resultSet.next());
	}

	/** Returns the number of columns in the result set. */
	public int getColumnCount() throws SQLException
	{
		if (resultSet == null)
			throw (new SQLException("No result set is currently available."));

		return (resultSet.getMetaData().getColumnCount());
	}

	/** Returns the name of the specified column. */
	public String getColumnName(int column) throws SQLException
	{
		if (resultSet == null)
			throw (new SQLException("No result set is currently available."));

		// Column 0 is the first column; e.g. getColumnName(2) asks JDBC for column 3.
		return (resultSet.getMetaData().getColumnName(column + 1));
	}

	/** Whether the database has the table; the prepared statement and its result are left as they are. */
	public boolean tableExists(String table) throws SQLException
	{
		ResultSet tables = connection.getMetaData().getTables(null, null, table, new String[] { "TABLE" });
		try
		{
			// the name is a pattern in which _ and % match any character: compare exactly
			while (tables.next())
				if (table.equalsIgnoreCase(tables.getString("TABLE_NAME")))
					return true;
			return false;
		}
		finally
		{
			tables.close();
		}
	}

	/** Returns the update count. */
	public int getUpdateCount()
	{
		// Holds -1 after prepare, after a query that returned rows, or when fetching the count
		// failed.
		return (updateCount);
	}

	/** Returns the value in the specified column as an Object. */
	public Object getObject(int column) throws SQLException
	{
		if (resultSet == null)
			throw (new SQLException("No result set is currently available."));

		return (resultSet.getObject(column + 1));
	}

	/** Returns the value in the specified column as a String. */
	public String getString(int column) throws SQLException
	{
		if (resultSet == null)
			throw (new SQLException("No result set is currently available."));

		return (resultSet.getString(column + 1));
	}

	/** Returns the value in the specified column as an int. */
	public int getInt(int column) throws SQLException
	{
		if (resultSet == null)
			throw (new SQLException("No result set is currently available."));

		return (resultSet.getInt(column + 1));
	}

	/** Returns the value in the specified column as a double. */
	public double getDouble(int column) throws SQLException
	{
		if (resultSet == null)
			throw (new SQLException("No result set is currently available."));

		return (resultSet.getDouble(column + 1));
	}
}
