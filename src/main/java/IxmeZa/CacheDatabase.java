package IxmeZa;

import java.sql.SQLException;
import java.util.Vector;

/**
 * The database that holds a feed cache (SqliteQuery over a SQLite file): one prepared statement
 * at a time, its parameters in order, then executeQuery and next with the zero-based column
 * getters, or executeUpdate.
 */
public interface CacheDatabase
{
	void open() throws SQLException;

	void close() throws SQLException;

	void prepare(String sql) throws SQLException;

	void addParameter(Object param);

	void addParameters(Vector param);

	void executeQuery() throws SQLException;

	void executeUpdate() throws SQLException;

	boolean next() throws SQLException;

	int getColumnCount() throws SQLException;

	String getColumnName(int column) throws SQLException;

	String getString(int column) throws SQLException;

	int getUpdateCount();

	/** Whether the database has the table, without disturbing the prepared statement. */
	boolean tableExists(String table) throws SQLException;
}
