package IxmeZa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.BatchUpdateException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

/**
 * The driver's statement, plain or prepared. A statement runs one SQL statement (SELECT,
 * INSERT, UPDATE, DELETE, or EXEC name @param = value for a stored procedure) through the data
 * source's execute (ConnectionSettings.execute); a SELECT or EXEC answers a result set (a Table
 * over the result rows), the others an update count, and an INSERT the new row as generated keys.
 * The '?' markers of a prepared statement are the engine's parameters @1, @2 ...; values are
 * passed as text (dates and times in ISO form). A Readonly connection runs SELECT only.
 */
public class DriverStatement implements PreparedStatement
{
	private final DriverConnection connection;

	/** The SQL of a prepared statement; null for a plain statement. */
	private final String sql;

	private final TreeMap<Integer, String> parameters = new TreeMap<Integer, String>();

	private final TreeMap<Integer, Integer> parameterTypes = new TreeMap<Integer, Integer>();

	private final List<Object> batch = new ArrayList<Object>();

	private ResultSet resultSet;

	private ResultSet generatedKeys;

	private int updateCount = -1;

	private int maxRows;

	private int maxFieldSize;

	private int fetchSize;

	private int queryTimeout;

	private boolean poolable;

	private boolean closeOnCompletion;

	private boolean closed;

	DriverStatement(DriverConnection connection, String sql)
	{
		this.connection = connection;
		this.sql = sql;
		this.poolable = sql != null;
	}

	// ---------------------------------------------------------------- running

	/** Runs the statement; true when it answered a result set. */
	private boolean run(String text, List<FieldValue> values) throws SQLException
	{
		checkOpen();
		closeResults();
		RecordSet query;
		QueryResult result;
		try
		{
			query = new RecordSet(text);
			if (connection.isReadOnlyConnection() && query.getSelect() == null)
				throw new GeneralSqlException(ErrorFactory.format("The connection is read-only: only SELECT statements run."));
			connection.trace("Statement.execute(): " + text, 2);
			result = connection.getSettings().execute(query, values);
		}
		catch (RuntimeException e)
		{
			throw DriverConnection.sqlException(e);
		}
		if (result.getUpdateCount() < 0)
		{
			resultSet = table(result, query);
			return true;
		}
		updateCount = result.getUpdateCount();
		if (!result.getRows().isEmpty())
			generatedKeys = table(result, query);
		return false;
	}

	/** The result rows as a result set whose metadata comes from the result's schema rows. */
	private ResultSet table(QueryResult result, RecordSet query) throws SQLException
	{
		List<ConnectionSettings2> schema = result.getColumns();
		ColumnDef[] columns = new ColumnDef[schema.size()];
		for (int i = 0; i < columns.length; i++)
		{
			ConnectionSettings2 column = schema.get(i);
			columns[i] = new ColumnDef(column.get("ColumnName"), StringUtils.toInt(column.get("ColumnSize"), 2000), SqlTypeMapper.getTypeCode(column.get("DataType")));
		}
		List<ConnectionSettings2> rows = result.getRows();
		if (maxRows > 0 && rows.size() > maxRows)
			rows = new ArrayList<ConnectionSettings2>(rows.subList(0, maxRows));
		Table table = new Table(rows, columns, connection);
		try
		{
			table.metaData = new ColumnMetaData(columns, schema, connection.getSettings(), query.target);
		}
		catch (Exception e)
		{
			throw DriverConnection.sqlException(e);
		}
		table.statement = this;
		return table;
	}

	/** The bound values as the engine's parameters (@1, @2 ...). */
	private List<FieldValue> boundValues(TreeMap<Integer, String> values)
	{
		List<FieldValue> list = new ArrayList<FieldValue>();
		for (Integer index : values.keySet())
			list.add(new FieldValue(String.valueOf(index), values.get(index)));
		return list;
	}

	private String preparedSql() throws SQLException
	{
		if (sql == null)
			throw new GeneralSqlException(ErrorFactory.format("The statement has no SQL: it was not prepared."));
		return sql;
	}

	private void notPrepared() throws SQLException
	{
		if (sql != null)
			throw new GeneralSqlException(ErrorFactory.format("A prepared statement runs its own SQL: call execute() without SQL."));
	}

	@Override
	public boolean execute(String text) throws SQLException
	{
		notPrepared();
		return run(text, new ArrayList<FieldValue>());
	}

	@Override
	public boolean execute(String text, int autoGeneratedKeys) throws SQLException
	{
		return execute(text);
	}

	@Override
	public boolean execute(String text, int[] columnIndexes) throws SQLException
	{
		return execute(text);
	}

	@Override
	public boolean execute(String text, String[] columnNames) throws SQLException
	{
		return execute(text);
	}

	@Override
	public ResultSet executeQuery(String text) throws SQLException
	{
		if (!execute(text))
			throw new GeneralSqlException(ErrorFactory.format("The statement does not answer a result set."));
		return resultSet;
	}

	@Override
	public int executeUpdate(String text) throws SQLException
	{
		if (execute(text))
			throw new GeneralSqlException(ErrorFactory.format("The statement answers a result set: use executeQuery."));
		return updateCount;
	}

	@Override
	public int executeUpdate(String text, int autoGeneratedKeys) throws SQLException
	{
		return executeUpdate(text);
	}

	@Override
	public int executeUpdate(String text, int[] columnIndexes) throws SQLException
	{
		return executeUpdate(text);
	}

	@Override
	public int executeUpdate(String text, String[] columnNames) throws SQLException
	{
		return executeUpdate(text);
	}

	@Override
	public boolean execute() throws SQLException
	{
		return run(preparedSql(), boundValues(parameters));
	}

	@Override
	public ResultSet executeQuery() throws SQLException
	{
		if (!execute())
			throw new GeneralSqlException(ErrorFactory.format("The statement does not answer a result set."));
		return resultSet;
	}

	@Override
	public int executeUpdate() throws SQLException
	{
		if (execute())
			throw new GeneralSqlException(ErrorFactory.format("The statement answers a result set: use executeQuery."));
		return updateCount;
	}

	@Override
	public void addBatch(String text) throws SQLException
	{
		checkOpen();
		notPrepared();
		batch.add(text);
	}

	@Override
	public void addBatch() throws SQLException
	{
		checkOpen();
		batch.add(new TreeMap<Integer, String>(parameters));
	}

	@Override
	public void clearBatch() throws SQLException
	{
		batch.clear();
	}

	@Override
	public int[] executeBatch() throws SQLException
	{
		checkOpen();
		int[] counts = new int[batch.size()];
		try
		{
			for (int i = 0; i < counts.length; i++)
			{
				Object entry = batch.get(i);
				boolean query = entry instanceof String ? run((String)entry, new ArrayList<FieldValue>()) : run(preparedSql(), boundValues((TreeMap<Integer, String>)entry));
				if (query)
					throw new BatchUpdateException(ErrorFactory.format("A batch may not hold a query (command {0}).", Integer.valueOf(i + 1)), java.util.Arrays.copyOf(counts, i));
				counts[i] = updateCount;
			}
		}
		catch (BatchUpdateException e)
		{
			throw e;
		}
		catch (SQLException e)
		{
			int done = 0;
			while (done < counts.length && counts[done] != 0)
				done++;
			throw new BatchUpdateException(e.getMessage(), e.getSQLState(), java.util.Arrays.copyOf(counts, done), e);
		}
		finally
		{
			batch.clear();
		}
		return counts;
	}

	// ---------------------------------------------------------------- results

	private void closeResults() throws SQLException
	{
		if (resultSet != null)
			resultSet.close();
		resultSet = null;
		generatedKeys = null;
		updateCount = -1;
	}

	@Override
	public ResultSet getResultSet() throws SQLException
	{
		checkOpen();
		return resultSet;
	}

	@Override
	public int getUpdateCount() throws SQLException
	{
		checkOpen();
		return resultSet != null ? -1 : updateCount;
	}

	@Override
	public boolean getMoreResults() throws SQLException
	{
		return getMoreResults(CLOSE_CURRENT_RESULT);
	}

	@Override
	public boolean getMoreResults(int current) throws SQLException
	{
		checkOpen();
		if (resultSet != null && current != KEEP_CURRENT_RESULT)
			resultSet.close();
		resultSet = null;
		updateCount = -1;
		return false;
	}

	@Override
	public ResultSet getGeneratedKeys() throws SQLException
	{
		checkOpen();
		if (generatedKeys != null)
			return generatedKeys;
		return new Table(new String[0], new ColumnDef[0], connection);
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException
	{
		checkOpen();
		return resultSet != null ? resultSet.getMetaData() : null;
	}

	/**
	 * One parameter per '?' marker: its SQL type is the type of the value bound to it (VARCHAR
	 * until one is bound).
	 */
	@Override
	public ParameterMetaData getParameterMetaData() throws SQLException
	{
		List<ConnectionSettings2> items = new ArrayList<ConnectionSettings2>();
		ConnectionSettings2 statement = new ConnectionSettings2();
		statement.set("info:name", preparedSql());
		statement.set("info:type", "statement");
		items.add(statement);
		try
		{
			TokenReader reader = new TokenReader(sql);
			while (reader.hasMore())
			{
				Token token = reader.next();
				if (token.isVariable() && token.text.matches("@\\d+"))
				{
					ConnectionSettings2 parameter = new ConnectionSettings2();
					parameter.set("info:name", token.text);
					parameter.set("info:type", "input");
					parameter.set("info:datatype", "string");
					items.add(parameter);
				}
			}
		}
		catch (RuntimeException e)
		{
			throw DriverConnection.sqlException(e);
		}
		ProcedureParameterMetaData meta = new ProcedureParameterMetaData(items);
		for (Integer index : parameterTypes.keySet())
			if (index.intValue() <= meta.getParameterCount())
				meta.setParameterType(index.intValue(), parameterTypes.get(index).intValue());
		return meta;
	}

	// ---------------------------------------------------------------- state

	void checkOpen() throws SQLException
	{
		if (closed)
			throw new GeneralSqlException(ErrorFactory.format("The statement is closed."));
		connection.checkOpen();
	}

	@Override
	public void close() throws SQLException
	{
		if (closed)
			return;
		closeResults();
		closed = true;
		connection.statementClosed(this);
	}

	@Override
	public boolean isClosed() throws SQLException
	{
		return closed;
	}

	@Override
	public Connection getConnection() throws SQLException
	{
		return connection;
	}

	@Override
	public void cancel() throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("A running statement cannot be cancelled."));
	}

	@Override
	public int getMaxFieldSize() throws SQLException
	{
		return maxFieldSize;
	}

	@Override
	public void setMaxFieldSize(int max) throws SQLException
	{
		if (max < 0)
			throw new GeneralSqlException(ErrorFactory.format("The size must not be negative."));
		maxFieldSize = max;
	}

	@Override
	public int getMaxRows() throws SQLException
	{
		return maxRows;
	}

	@Override
	public void setMaxRows(int max) throws SQLException
	{
		if (max < 0)
			throw new GeneralSqlException(ErrorFactory.format("The row count must not be negative."));
		maxRows = max;
	}

	@Override
	public void setEscapeProcessing(boolean enable) throws SQLException
	{
		checkOpen();
	}

	@Override
	public int getQueryTimeout() throws SQLException
	{
		return queryTimeout;
	}

	/** The timeout (seconds) also becomes the connection's Timeout for the requests it sends. */
	@Override
	public void setQueryTimeout(int seconds) throws SQLException
	{
		if (seconds < 0)
			throw new GeneralSqlException(ErrorFactory.format("The timeout must not be negative."));
		queryTimeout = seconds;
		if (seconds > 0)
			connection.getSettings().setProperty("Timeout", String.valueOf(seconds));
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
	public void setCursorName(String name) throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("Named cursors are not supported."));
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException
	{
		if (direction != ResultSet.FETCH_FORWARD && direction != ResultSet.FETCH_REVERSE && direction != ResultSet.FETCH_UNKNOWN)
			throw new GeneralSqlException(ErrorFactory.format("Unknown fetch direction [{0}].", Integer.valueOf(direction)));
	}

	@Override
	public int getFetchDirection() throws SQLException
	{
		return ResultSet.FETCH_FORWARD;
	}

	@Override
	public void setFetchSize(int rows) throws SQLException
	{
		if (rows < 0)
			throw new GeneralSqlException(ErrorFactory.format("The fetch size must not be negative."));
		fetchSize = rows;
	}

	@Override
	public int getFetchSize() throws SQLException
	{
		return fetchSize;
	}

	@Override
	public int getResultSetConcurrency() throws SQLException
	{
		return ResultSet.CONCUR_READ_ONLY;
	}

	@Override
	public int getResultSetType() throws SQLException
	{
		return ResultSet.TYPE_SCROLL_INSENSITIVE;
	}

	@Override
	public int getResultSetHoldability() throws SQLException
	{
		return ResultSet.HOLD_CURSORS_OVER_COMMIT;
	}

	@Override
	public void setPoolable(boolean poolable) throws SQLException
	{
		this.poolable = poolable;
	}

	@Override
	public boolean isPoolable() throws SQLException
	{
		return poolable;
	}

	@Override
	public void closeOnCompletion() throws SQLException
	{
		closeOnCompletion = true;
	}

	@Override
	public boolean isCloseOnCompletion() throws SQLException
	{
		return closeOnCompletion;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		if (iface.isInstance(this))
			return iface.cast(this);
		throw new GeneralSqlException(ErrorFactory.format("The statement is not a wrapper for [{0}].", iface.getName()));
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		return iface.isInstance(this);
	}

	// ---------------------------------------------------------------- parameters

	private void bind(int index, String value, int sqlType) throws SQLException
	{
		checkOpen();
		preparedSql();
		if (index < 1)
			throw new GeneralSqlException(ErrorFactory.format("Index [{0}] of a parameter is out of range.", Integer.valueOf(index)));
		parameters.put(Integer.valueOf(index), value);
		parameterTypes.put(Integer.valueOf(index), Integer.valueOf(sqlType));
	}

	private static String read(Reader reader, long length) throws SQLException
	{
		if (reader == null)
			return null;
		StringBuilder text = new StringBuilder();
		char[] buffer = new char[4096];
		try
		{
			for (int n; (length < 0 || text.length() < length) && (n = reader.read(buffer, 0, (int)(length < 0 ? buffer.length : Math.min(buffer.length, length - text.length())))) > 0;)
				text.append(buffer, 0, n);
		}
		catch (IOException e)
		{
			throw DriverConnection.sqlException(e);
		}
		return text.toString();
	}

	private static byte[] read(InputStream in, long length) throws SQLException
	{
		if (in == null)
			return null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try
		{
			for (int n; (length < 0 || bytes.size() < length) && (n = in.read(buffer, 0, (int)(length < 0 ? buffer.length : Math.min(buffer.length, length - bytes.size())))) > 0;)
				bytes.write(buffer, 0, n);
		}
		catch (IOException e)
		{
			throw DriverConnection.sqlException(e);
		}
		return bytes.toByteArray();
	}

	@Override
	public void clearParameters() throws SQLException
	{
		parameters.clear();
		parameterTypes.clear();
	}

	@Override
	public void setNull(int index, int sqlType) throws SQLException
	{
		bind(index, null, sqlType);
	}

	@Override
	public void setNull(int index, int sqlType, String typeName) throws SQLException
	{
		bind(index, null, sqlType);
	}

	@Override
	public void setBoolean(int index, boolean x) throws SQLException
	{
		bind(index, String.valueOf(x), Types.BOOLEAN);
	}

	@Override
	public void setByte(int index, byte x) throws SQLException
	{
		bind(index, String.valueOf(x), Types.TINYINT);
	}

	@Override
	public void setShort(int index, short x) throws SQLException
	{
		bind(index, String.valueOf(x), Types.SMALLINT);
	}

	@Override
	public void setInt(int index, int x) throws SQLException
	{
		bind(index, String.valueOf(x), Types.INTEGER);
	}

	@Override
	public void setLong(int index, long x) throws SQLException
	{
		bind(index, String.valueOf(x), Types.BIGINT);
	}

	@Override
	public void setFloat(int index, float x) throws SQLException
	{
		bind(index, String.valueOf(x), Types.REAL);
	}

	@Override
	public void setDouble(int index, double x) throws SQLException
	{
		bind(index, String.valueOf(x), Types.DOUBLE);
	}

	@Override
	public void setBigDecimal(int index, BigDecimal x) throws SQLException
	{
		bind(index, x == null ? null : x.toPlainString(), Types.DECIMAL);
	}

	@Override
	public void setString(int index, String x) throws SQLException
	{
		bind(index, x, Types.VARCHAR);
	}

	@Override
	public void setNString(int index, String x) throws SQLException
	{
		bind(index, x, Types.NVARCHAR);
	}

	@Override
	public void setBytes(int index, byte[] x) throws SQLException
	{
		bind(index, x == null ? null : new String(x, StandardCharsets.UTF_8), Types.VARBINARY);
	}

	@Override
	public void setDate(int index, Date x) throws SQLException
	{
		bind(index, x == null ? null : x.toLocalDate().toString(), Types.DATE);
	}

	@Override
	public void setDate(int index, Date x, Calendar cal) throws SQLException
	{
		setDate(index, x);
	}

	@Override
	public void setTime(int index, Time x) throws SQLException
	{
		bind(index, x == null ? null : x.toLocalTime().toString(), Types.TIME);
	}

	@Override
	public void setTime(int index, Time x, Calendar cal) throws SQLException
	{
		setTime(index, x);
	}

	@Override
	public void setTimestamp(int index, Timestamp x) throws SQLException
	{
		bind(index, x == null ? null : x.toLocalDateTime().toString(), Types.TIMESTAMP);
	}

	@Override
	public void setTimestamp(int index, Timestamp x, Calendar cal) throws SQLException
	{
		setTimestamp(index, x);
	}

	@Override
	public void setURL(int index, URL x) throws SQLException
	{
		bind(index, x == null ? null : x.toString(), Types.DATALINK);
	}

	@Override
	public void setAsciiStream(int index, InputStream x, int length) throws SQLException
	{
		setAsciiStream(index, x, (long)length);
	}

	@Override
	public void setAsciiStream(int index, InputStream x, long length) throws SQLException
	{
		byte[] bytes = read(x, length);
		bind(index, bytes == null ? null : new String(bytes, StandardCharsets.US_ASCII), Types.LONGVARCHAR);
	}

	@Override
	public void setAsciiStream(int index, InputStream x) throws SQLException
	{
		setAsciiStream(index, x, -1L);
	}

	@Override
	@Deprecated
	public void setUnicodeStream(int index, InputStream x, int length) throws SQLException
	{
		byte[] bytes = read(x, length);
		bind(index, bytes == null ? null : new String(bytes, StandardCharsets.UTF_16BE), Types.LONGVARCHAR);
	}

	@Override
	public void setBinaryStream(int index, InputStream x, int length) throws SQLException
	{
		setBinaryStream(index, x, (long)length);
	}

	@Override
	public void setBinaryStream(int index, InputStream x, long length) throws SQLException
	{
		byte[] bytes = read(x, length);
		bind(index, bytes == null ? null : new String(bytes, StandardCharsets.UTF_8), Types.LONGVARBINARY);
	}

	@Override
	public void setBinaryStream(int index, InputStream x) throws SQLException
	{
		setBinaryStream(index, x, -1L);
	}

	@Override
	public void setCharacterStream(int index, Reader reader, int length) throws SQLException
	{
		setCharacterStream(index, reader, (long)length);
	}

	@Override
	public void setCharacterStream(int index, Reader reader, long length) throws SQLException
	{
		bind(index, read(reader, length), Types.LONGVARCHAR);
	}

	@Override
	public void setCharacterStream(int index, Reader reader) throws SQLException
	{
		setCharacterStream(index, reader, -1L);
	}

	@Override
	public void setNCharacterStream(int index, Reader value, long length) throws SQLException
	{
		setCharacterStream(index, value, length);
	}

	@Override
	public void setNCharacterStream(int index, Reader value) throws SQLException
	{
		setCharacterStream(index, value, -1L);
	}

	@Override
	public void setClob(int index, Clob x) throws SQLException
	{
		bind(index, x == null ? null : x.getSubString(1, (int)x.length()), Types.CLOB);
	}

	@Override
	public void setClob(int index, Reader reader, long length) throws SQLException
	{
		bind(index, read(reader, length), Types.CLOB);
	}

	@Override
	public void setClob(int index, Reader reader) throws SQLException
	{
		setClob(index, reader, -1L);
	}

	@Override
	public void setNClob(int index, NClob value) throws SQLException
	{
		setClob(index, value);
	}

	@Override
	public void setNClob(int index, Reader reader, long length) throws SQLException
	{
		setClob(index, reader, length);
	}

	@Override
	public void setNClob(int index, Reader reader) throws SQLException
	{
		setClob(index, reader, -1L);
	}

	@Override
	public void setBlob(int index, Blob x) throws SQLException
	{
		bind(index, x == null ? null : new String(x.getBytes(1, (int)x.length()), StandardCharsets.UTF_8), Types.BLOB);
	}

	@Override
	public void setBlob(int index, InputStream inputStream, long length) throws SQLException
	{
		byte[] bytes = read(inputStream, length);
		bind(index, bytes == null ? null : new String(bytes, StandardCharsets.UTF_8), Types.BLOB);
	}

	@Override
	public void setBlob(int index, InputStream inputStream) throws SQLException
	{
		setBlob(index, inputStream, -1L);
	}

	/** Binds the value by its Java type; other objects are bound as their text. */
	@Override
	public void setObject(int index, Object x) throws SQLException
	{
		if (x == null)
			setNull(index, Types.VARCHAR);
		else if (x instanceof String)
			setString(index, (String)x);
		else if (x instanceof BigDecimal)
			setBigDecimal(index, (BigDecimal)x);
		else if (x instanceof Integer || x instanceof Short || x instanceof Byte)
			setInt(index, ((Number)x).intValue());
		else if (x instanceof Long)
			setLong(index, ((Long)x).longValue());
		else if (x instanceof Double)
			setDouble(index, ((Double)x).doubleValue());
		else if (x instanceof Float)
			setFloat(index, ((Float)x).floatValue());
		else if (x instanceof Boolean)
			setBoolean(index, ((Boolean)x).booleanValue());
		else if (x instanceof Timestamp)
			setTimestamp(index, (Timestamp)x);
		else if (x instanceof Date)
			setDate(index, (Date)x);
		else if (x instanceof Time)
			setTime(index, (Time)x);
		else if (x instanceof java.util.Date)
			setTimestamp(index, new Timestamp(((java.util.Date)x).getTime()));
		else if (x instanceof java.time.LocalDateTime || x instanceof java.time.LocalDate || x instanceof java.time.LocalTime)
			bind(index, x.toString(), x instanceof java.time.LocalDate ? Types.DATE : x instanceof java.time.LocalTime ? Types.TIME : Types.TIMESTAMP);
		else if (x instanceof byte[])
			setBytes(index, (byte[])x);
		else if (x instanceof Clob)
			setClob(index, (Clob)x);
		else if (x instanceof Blob)
			setBlob(index, (Blob)x);
		else
			bind(index, x.toString(), Types.VARCHAR);
	}

	@Override
	public void setObject(int index, Object x, int targetSqlType) throws SQLException
	{
		setObject(index, x);
		parameterTypes.put(Integer.valueOf(index), Integer.valueOf(targetSqlType));
	}

	@Override
	public void setObject(int index, Object x, int targetSqlType, int scaleOrLength) throws SQLException
	{
		if (x instanceof BigDecimal && (targetSqlType == Types.DECIMAL || targetSqlType == Types.NUMERIC))
			x = ((BigDecimal)x).setScale(scaleOrLength, java.math.RoundingMode.HALF_UP);
		setObject(index, x, targetSqlType);
	}

	@Override
	public void setRef(int index, Ref x) throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("REF values are not supported."));
	}

	@Override
	public void setArray(int index, Array x) throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("ARRAY values are not supported."));
	}

	@Override
	public void setRowId(int index, RowId x) throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("Row ids are not supported."));
	}

	@Override
	public void setSQLXML(int index, SQLXML xmlObject) throws SQLException
	{
		bind(index, xmlObject == null ? null : xmlObject.getString(), Types.SQLXML);
	}
}
