package IxmeZa;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Opens the SQLite database of a cache and writes the statements it uses. Table and column
 * names are written in double quotes, so any attribute name (such as "rsb:cached_date" or
 * "name#2") can be a column; every column holds text. Values always go in as parameters.
 */
public class SqliteUtil
{
	/** Opens (creating if needed) the SQLite database file. */
	public static CacheDatabase open(String path) throws ClassNotFoundException, SQLException
	{
		SqliteQuery db = new SqliteQuery(path);
		db.open();
		return db;
	}

	/** Prepares the connection for cache work; the cache can be rebuilt, so writes are not synced to disk one by one. */
	public static void initialize(CacheDatabase db) throws SQLException
	{
		db.prepare("PRAGMA synchronous = OFF");
		db.executeUpdate();
	}

	/** Closes the database; a failure to close is ignored. */
	public static void close(CacheDatabase db)
	{
		if (db == null)
			return;
		try
		{
			db.close();
		}
		catch (SQLException ignored)
		{
		}
	}

	public static boolean tableExists(CacheDatabase db, String table) throws SQLException
	{
		return db.tableExists(table);
	}

	/** Creates the table with one text column per name, unless it exists. */
	public static void createTable(CacheDatabase db, Vector columns, String table) throws SQLException
	{
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
		for (int i = 0; i < columns.size(); i++)
			sql.append(i > 0 ? ", " : "").append(quote((String)columns.elementAt(i))).append(" TEXT");
		sql.append(")");
		db.prepare(sql.toString());
		db.executeUpdate();
	}

	public static void dropTable(CacheDatabase db, String table) throws SQLException
	{
		db.prepare("DROP TABLE IF EXISTS " + quote(table));
		db.executeUpdate();
	}

	/** SELECT * FROM the table, with the condition (SQL text) when one is given. */
	public static String buildSelect(String table, String where)
	{
		String sql = "SELECT * FROM " + quote(table);
		if (where != null && where.length() > 0)
			sql += " WHERE " + where;
		return sql;
	}

	/** INSERT INTO the table with one parameter marker per column. */
	public static String buildInsert(String table, Vector columns)
	{
		StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(table)).append(" (");
		StringBuilder markers = new StringBuilder();
		for (int i = 0; i < columns.size(); i++)
		{
			sql.append(i > 0 ? ", " : "").append(quote((String)columns.elementAt(i)));
			markers.append(i > 0 ? ", ?" : "?");
		}
		return sql.append(") VALUES (").append(markers).append(")").toString();
	}

	private static String quote(String name)
	{
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
