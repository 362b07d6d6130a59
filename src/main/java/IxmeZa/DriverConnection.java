package IxmeZa;

import cdata.jdbc.quickbookspos.QuickBooksPOSDriver;

import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverPropertyInfo;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The JDBC connection of the driver: a point-of-sale data source (PosDataSource, the connection
 * the SQL engine runs against) with the connection properties (URL, User, Password,
 * ApplicationName, QBPOSVersion, PageSize, Timeout, Logfile, Verbosity, Readonly ...; names ignore
 * case and blanks). Statements run through the data source's execute; the metadata is
 * PosDatabaseMetaData. There are no transactions: every statement commits on its own.
 *
 * The public way to a connection is connect, which runs the licence check first (the driver's
 * connect takes it). The constructors are for this package: tests and tries begin behind the check
 * inside it (DriverTest, PosDataSourceTest).
 */
public class DriverConnection implements Connection, ItemListener2
{
	/** The name of the data source, also the catalog and schema of its tables. */
	public static final String SOURCE_NAME = "QuickBooksPOS";

	private final ConnectionSettings settings;

	private boolean closed;

	private final List<Statement> statements = new ArrayList<Statement>();

	private Properties clientInfo = new Properties();

	private int networkTimeout;

	/** A connection to the point-of-sale data source with these properties. */
	DriverConnection(Properties properties)
	{
		this(new PosDataSource(SOURCE_NAME));
		for (String name : properties.stringPropertyNames())
			settings.setProperty(propertyName(name), properties.getProperty(name));
	}

	/** A connection over a connection of the SQL engine (its properties already set). */
	DriverConnection(ConnectionSettings settings)
	{
		this.settings = settings;
	}

	/**
	 * An open connection to the point-of-sale data source with these properties, made only after
	 * the licence check (checkLicense).
	 */
	public static DriverConnection connect(Properties properties) throws SQLException
	{
		checkLicense(properties);
		DriverConnection connection = new DriverConnection(properties);
		try
		{
			connection.open();
		}
		catch (SQLException e)
		{
			connection.close();
			throw e;
		}
		return connection;
	}

	/**
	 * The licence check that every public way to a point-of-sale connection runs first
	 * (LicenseChecker, with the runtime key RTK if the properties give one): without a valid licence
	 * it refuses with the licence message (SQLSTATE 28000).
	 */
	static void checkLicense(Map<?, ?> properties) throws SQLException
	{
		String runtimeKey = null;
		for (Map.Entry<?, ?> property : properties.entrySet())
			if (propertyName(String.valueOf(property.getKey())).equalsIgnoreCase("RTK"))
				runtimeKey = String.valueOf(property.getValue());
		int[] status = new int[1];
		try
		{
			LicenseChecker.checkRuntimeKey(0, QuickBooksPOSDriver.class, runtimeKey, status);
		}
		catch (RuntimeException e)
		{
			SQLException error = new SQLException(e.getMessage(), "28000");
			error.initCause(e);
			throw error;
		}
		if (status[0] != 0)
			throw new SQLException(ErrorFactory.format("The licence check did not pass [code: {0}].", Integer.valueOf(status[0])), "28000");
	}

	/** The connection property name: blanks left out ("Application Name" is ApplicationName). */
	public static String propertyName(String name)
	{
		return name.replace(" ", "");
	}

	/** The connection properties the driver knows (ProviderProperties), with the values given. */
	public static DriverPropertyInfo[] getPropertyInfo(Properties given) throws SQLException
	{
		ResultSet catalogue = ProviderProperties.getProviderProperties();
		List<DriverPropertyInfo> infos = new ArrayList<DriverPropertyInfo>();
		Map<String, String> values = new HashMap<String, String>();
		for (String name : given.stringPropertyNames())
			values.put(propertyName(name).toLowerCase(), given.getProperty(name));
		while (catalogue.next())
		{
			String name = propertyName(catalogue.getString("NAME"));
			String value = values.get(name.toLowerCase());
			DriverPropertyInfo info = new DriverPropertyInfo(name, value != null ? value : emptyToNull(catalogue.getString("DEFAULT")));
			info.description = catalogue.getString("DESCRIPTION");
			String choices = catalogue.getString("VALUES");
			if (choices != null && choices.length() > 0)
				info.choices = choices.split(",");
			infos.add(info);
		}
		return infos.toArray(new DriverPropertyInfo[infos.size()]);
	}

	private static String emptyToNull(String text)
	{
		return text == null || text.length() == 0 ? null : text;
	}

	/** The connection of the SQL engine the statements run against. */
	public ConnectionSettings getSettings()
	{
		return settings;
	}

	/** Opens the data source: checks that the point-of-sale program can be reached. */
	public void open() throws SQLException
	{
		try
		{
			settings.open();
		}
		catch (RuntimeException e)
		{
			throw sqlException(e);
		}
	}

	/**
	 * Writes the message to the Logfile when the Verbosity (1 by default) is at least level; the
	 * driver logs its calls at level 5.
	 */
	public void trace(String message, int level)
	{
		String logfile = settings.getProperty("Logfile");
		if (logfile == null || logfile.length() == 0 || level > StringUtils.toInt(settings.getProperty("Verbosity"), 1))
			return;
		String line = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date()) + " [" + level + "] " + message + "\r\n";
		synchronized (DriverConnection.class)
		{
			try (FileOutputStream out = new FileOutputStream(logfile, true))
			{
				out.write(line.getBytes("UTF-8"));
			}
			catch (IOException e)
			{
				// logging never stops a statement
			}
		}
	}

	/** A row or a call reported for the log: trace(message, level). */
	@Override
	public void onItem(String message, int level)
	{
		trace(message, level);
	}

	/** The SQLException of an error of the engine or the data source (SQLSTATE HY000). */
	static SQLException sqlException(Throwable e)
	{
		if (e instanceof SQLException)
			return (SQLException)e;
		String message = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
		SQLException error = new GeneralSqlException(message);
		error.initCause(e);
		return error;
	}

	void checkOpen() throws SQLException
	{
		if (closed)
			throw new GeneralSqlException(ErrorFactory.format("The connection is closed."));
	}

	boolean isReadOnlyConnection()
	{
		return settings.getBooleanProperty("Readonly", false);
	}

	void statementClosed(Statement statement)
	{
		synchronized (statements)
		{
			statements.remove(statement);
		}
	}

	private DriverStatement newStatement(String sql, int type, int concurrency) throws SQLException
	{
		checkOpen();
		if (concurrency != ResultSet.CONCUR_READ_ONLY)
			throw new SQLFeatureNotSupportedException(ErrorFactory.format("Only read-only result sets are supported."));
		DriverStatement statement = new DriverStatement(this, sql);
		synchronized (statements)
		{
			statements.add(statement);
		}
		return statement;
	}

	// ---------------------------------------------------------------- statements

	@Override
	public Statement createStatement() throws SQLException
	{
		return newStatement(null, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
	{
		return newStatement(null, resultSetType, resultSetConcurrency);
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		return newStatement(null, resultSetType, resultSetConcurrency);
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException
	{
		return newStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		return newStatement(sql, resultSetType, resultSetConcurrency);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		return newStatement(sql, resultSetType, resultSetConcurrency);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
	{
		return prepareStatement(sql);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException
	{
		return prepareStatement(sql);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
	{
		return prepareStatement(sql);
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("Callable statements are not supported: run stored procedures with EXEC name @param = value."));
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		return prepareCall(sql);
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		return prepareCall(sql);
	}

	@Override
	public String nativeSQL(String sql) throws SQLException
	{
		return sql;
	}

	// ---------------------------------------------------------------- state

	@Override
	public DatabaseMetaData getMetaData() throws SQLException
	{
		checkOpen();
		return new PosDatabaseMetaData(this);
	}

	@Override
	public void close() throws SQLException
	{
		if (closed)
			return;
		List<Statement> open;
		synchronized (statements)
		{
			open = new ArrayList<Statement>(statements);
		}
		for (Statement statement : open)
			statement.close();
		closed = true;
		try
		{
			settings.close();
		}
		catch (RuntimeException e)
		{
			throw sqlException(e);
		}
	}

	@Override
	public boolean isClosed() throws SQLException
	{
		return closed;
	}

	@Override
	public boolean isValid(int timeout) throws SQLException
	{
		if (timeout < 0)
			throw new GeneralSqlException(ErrorFactory.format("The timeout must not be negative."));
		return !closed;
	}

	@Override
	public void abort(Executor executor) throws SQLException
	{
		close();
	}

	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException
	{
		checkOpen();
		if (!autoCommit)
			throw new SQLFeatureNotSupportedException(ErrorFactory.format("Transactions are not supported: every statement commits on its own."));
	}

	@Override
	public boolean getAutoCommit() throws SQLException
	{
		return true;
	}

	@Override
	public void commit() throws SQLException
	{
		checkOpen();
		throw new GeneralSqlException(ErrorFactory.format("Nothing to commit: the connection is in auto-commit mode."));
	}

	@Override
	public void rollback() throws SQLException
	{
		checkOpen();
		throw new GeneralSqlException(ErrorFactory.format("Nothing to roll back: the connection is in auto-commit mode."));
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException
	{
		rollback();
	}

	@Override
	public Savepoint setSavepoint() throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("Transactions are not supported: every statement commits on its own."));
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException
	{
		return setSavepoint();
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException
	{
		setSavepoint();
	}

	@Override
	public void setTransactionIsolation(int level) throws SQLException
	{
		if (level != TRANSACTION_NONE)
			throw new SQLFeatureNotSupportedException(ErrorFactory.format("Transactions are not supported: every statement commits on its own."));
	}

	@Override
	public int getTransactionIsolation() throws SQLException
	{
		return TRANSACTION_NONE;
	}

	@Override
	public void setReadOnly(boolean readOnly) throws SQLException
	{
		checkOpen();
		settings.setProperty("Readonly", String.valueOf(readOnly));
	}

	@Override
	public boolean isReadOnly() throws SQLException
	{
		return isReadOnlyConnection();
	}

	@Override
	public void setCatalog(String catalog) throws SQLException
	{
		// one catalog only: the data source's
	}

	@Override
	public String getCatalog() throws SQLException
	{
		return settings.getName();
	}

	@Override
	public void setSchema(String schema) throws SQLException
	{
		// one schema only: the data source's
	}

	@Override
	public String getSchema() throws SQLException
	{
		return settings.getName();
	}

	@Override
	public SQLWarning getWarnings() throws SQLException
	{
		return null;
	}

	@Override
	public void clearWarnings() throws SQLException
	{
	}

	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException
	{
		return new HashMap<String, Class<?>>();
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException
	{
		if (map != null && !map.isEmpty())
			throw new SQLFeatureNotSupportedException(ErrorFactory.format("User-defined types are not supported."));
	}

	@Override
	public void setHoldability(int holdability) throws SQLException
	{
		if (holdability != ResultSet.HOLD_CURSORS_OVER_COMMIT)
			throw new SQLFeatureNotSupportedException(ErrorFactory.format("Result sets are always held over commits."));
	}

	@Override
	public int getHoldability() throws SQLException
	{
		return ResultSet.HOLD_CURSORS_OVER_COMMIT;
	}

	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException
	{
		if (value == null)
			clientInfo.remove(name);
		else
			clientInfo.setProperty(name, value);
	}

	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException
	{
		clientInfo = new Properties();
		clientInfo.putAll(properties);
	}

	@Override
	public String getClientInfo(String name) throws SQLException
	{
		return clientInfo.getProperty(name);
	}

	@Override
	public Properties getClientInfo() throws SQLException
	{
		Properties copy = new Properties();
		copy.putAll(clientInfo);
		return copy;
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
	{
		networkTimeout = milliseconds;
		if (milliseconds > 0)
			settings.setProperty("Timeout", String.valueOf(Math.max(1, milliseconds / 1000)));
	}

	@Override
	public int getNetworkTimeout() throws SQLException
	{
		return networkTimeout;
	}

	@Override
	public Clob createClob() throws SQLException
	{
		return new javax.sql.rowset.serial.SerialClob(new char[0]);
	}

	@Override
	public Blob createBlob() throws SQLException
	{
		return new javax.sql.rowset.serial.SerialBlob(new byte[0]);
	}

	@Override
	public NClob createNClob() throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("NCLOB values are not supported."));
	}

	@Override
	public SQLXML createSQLXML() throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("SQLXML values are not supported."));
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("ARRAY values are not supported."));
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("STRUCT values are not supported."));
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		if (iface.isInstance(this))
			return iface.cast(this);
		throw new GeneralSqlException(ErrorFactory.format("The connection is not a wrapper for [{0}].", iface.getName()));
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		return iface.isInstance(this);
	}
}
