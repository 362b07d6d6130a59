package IxmeZa;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * A read-only, scrollable ResultSet over a list of row items (rows): the value of a column is the
 * item's attribute named like the column (metaData.getColumnName). Values are held as text and
 * converted on reading; getObject answers the Java type of the column's SQL type.
 */
public class ListResultSet implements ResultSet
{
	protected List<ConnectionSettings2> rows = new ArrayList<ConnectionSettings2>();

	protected ResultSetMetaData metaData;

	/** The site (schema) the rows came from, when a caller gives one. */
	protected int siteId;

	/** Where the result's activity is logged (the connection), or null. */
	protected ItemListener2 context;

	/** The statement that made the result, or null. */
	protected Statement statement;

	private int cursor = -1;

	private boolean closed;

	private boolean lastWasNull;

	private int fetchSize;

	// ---------------------------------------------------------------- cursor

	@Override
	public boolean next() throws SQLException
	{
		checkOpen();
		if (cursor < rows.size())
			cursor++;
		return cursor < rows.size();
	}

	@Override
	public boolean previous() throws SQLException
	{
		checkOpen();
		if (cursor >= 0)
			cursor--;
		return cursor >= 0;
	}

	@Override
	public boolean absolute(int row) throws SQLException
	{
		checkOpen();
		int target = row > 0 ? row - 1 : row == 0 ? -1 : rows.size() + row;
		cursor = Math.max(-1, Math.min(rows.size(), target));
		return cursor >= 0 && cursor < rows.size();
	}

	@Override
	public boolean relative(int count) throws SQLException
	{
		checkOpen();
		cursor = Math.max(-1, Math.min(rows.size(), cursor + count));
		return cursor >= 0 && cursor < rows.size();
	}

	@Override
	public boolean first() throws SQLException
	{
		return absolute(1);
	}

	@Override
	public boolean last() throws SQLException
	{
		return absolute(-1);
	}

	@Override
	public void beforeFirst() throws SQLException
	{
		checkOpen();
		cursor = -1;
	}

	@Override
	public void afterLast() throws SQLException
	{
		checkOpen();
		cursor = rows.size();
	}

	@Override
	public boolean isBeforeFirst() throws SQLException
	{
		return cursor < 0 && !rows.isEmpty();
	}

	@Override
	public boolean isAfterLast() throws SQLException
	{
		return cursor >= rows.size() && !rows.isEmpty();
	}

	@Override
	public boolean isFirst() throws SQLException
	{
		return cursor == 0 && !rows.isEmpty();
	}

	@Override
	public boolean isLast() throws SQLException
	{
		return cursor == rows.size() - 1 && !rows.isEmpty();
	}

	@Override
	public int getRow() throws SQLException
	{
		return cursor >= 0 && cursor < rows.size() ? cursor + 1 : 0;
	}

	@Override
	public void close() throws SQLException
	{
		closed = true;
	}

	@Override
	public boolean isClosed() throws SQLException
	{
		return closed;
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException
	{
		return metaData;
	}

	@Override
	public Statement getStatement() throws SQLException
	{
		return statement;
	}

	@Override
	public int findColumn(String columnLabel) throws SQLException
	{
		ResultSetMetaData meta = getMetaData();
		for (int i = 1; meta != null && i <= meta.getColumnCount(); i++)
			if (columnLabel.equalsIgnoreCase(meta.getColumnName(i)))
				return i;
		throw new GeneralSqlException(ErrorFactory.format("The column [{0}] is not in the result.", columnLabel));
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
	public String getCursorName() throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("Named cursors are not supported."));
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException
	{
		if (direction != FETCH_FORWARD && direction != FETCH_REVERSE && direction != FETCH_UNKNOWN)
			throw new GeneralSqlException(ErrorFactory.format("Unknown fetch direction [{0}].", Integer.valueOf(direction)));
	}

	@Override
	public int getFetchDirection() throws SQLException
	{
		return FETCH_FORWARD;
	}

	@Override
	public void setFetchSize(int rows) throws SQLException
	{
		fetchSize = rows;
	}

	@Override
	public int getFetchSize() throws SQLException
	{
		return fetchSize;
	}

	@Override
	public int getType() throws SQLException
	{
		return TYPE_SCROLL_INSENSITIVE;
	}

	@Override
	public int getConcurrency() throws SQLException
	{
		return CONCUR_READ_ONLY;
	}

	@Override
	public int getHoldability() throws SQLException
	{
		return HOLD_CURSORS_OVER_COMMIT;
	}

	@Override
	public boolean rowUpdated() throws SQLException
	{
		return false;
	}

	@Override
	public boolean rowInserted() throws SQLException
	{
		return false;
	}

	@Override
	public boolean rowDeleted() throws SQLException
	{
		return false;
	}

	@Override
	public void insertRow() throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void deleteRow() throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void refreshRow() throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void cancelRowUpdates() throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void moveToInsertRow() throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void moveToCurrentRow() throws SQLException
	{
		checkOpen();
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		if (iface.isInstance(this))
			return iface.cast(this);
		throw new GeneralSqlException(ErrorFactory.format("The result set is not a wrapper for [{0}].", iface.getName()));
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		return iface.isInstance(this);
	}

	private void checkOpen() throws SQLException
	{
		if (closed)
			throw new GeneralSqlException(ErrorFactory.format("The result set is closed."));
	}

	private static SQLException readOnly()
	{
		return new SQLFeatureNotSupportedException(ErrorFactory.format("The result set is read-only."));
	}

	// ---------------------------------------------------------------- values

	/** The text of the column in the current row, or null (wasNull tells). */
	private String value(int columnIndex) throws SQLException
	{
		checkOpen();
		if (cursor < 0 || cursor >= rows.size())
			throw new GeneralSqlException(ErrorFactory.format("The cursor is not on a row."));
		ResultSetMetaData meta = getMetaData();
		if (meta == null || columnIndex < 1 || columnIndex > meta.getColumnCount())
			throw new GeneralSqlException(ErrorFactory.format("The column index [{0}] is out of range.", Integer.valueOf(columnIndex)));
		String text = rows.get(cursor).get(meta.getColumnName(columnIndex));
		lastWasNull = text == null;
		return text;
	}

	private int column(String columnLabel) throws SQLException
	{
		int index = findColumn(columnLabel);
		if (index < 1)
			throw new GeneralSqlException(ErrorFactory.format("The column [{0}] is not in the result.", columnLabel));
		return index;
	}

	private static SQLException conversion(String text, String type)
	{
		return new GeneralSqlException(ErrorFactory.format("The value [{0}] cannot be read as {1}.", text, type));
	}

	private BigDecimal number(int columnIndex, String type) throws SQLException
	{
		String text = value(columnIndex);
		if (text == null || text.trim().length() == 0)
			return null;
		try
		{
			return new BigDecimal(text.trim());
		}
		catch (NumberFormatException e)
		{
			if (text.trim().equalsIgnoreCase("true") || text.trim().equalsIgnoreCase("false"))
				return ValueLookup.parseBoolean(text) ? BigDecimal.ONE : BigDecimal.ZERO;
			throw conversion(text, type);
		}
	}

	/** A date, a date and time (T or blank between; a zone offset is allowed) or a time. */
	private Timestamp timestamp(int columnIndex) throws SQLException
	{
		String text = value(columnIndex);
		if (text == null || text.trim().length() == 0)
			return null;
		String t = text.trim();
		try
		{
			if (t.length() <= 10 && t.indexOf('-') > 0)
				return Timestamp.valueOf(LocalDate.parse(t).atStartOfDay());
			if (t.indexOf('-') < 0 && t.indexOf(':') > 0)
				return Timestamp.valueOf(LocalTime.parse(t).atDate(LocalDate.of(1970, 1, 1)));
			t = t.replace(' ', 'T');
			try
			{
				return Timestamp.valueOf(LocalDateTime.parse(t));
			}
			catch (RuntimeException e)
			{
				return Timestamp.from(OffsetDateTime.parse(t).toInstant());
			}
		}
		catch (RuntimeException e)
		{
			throw conversion(text, "a date or time");
		}
	}

	@Override
	public boolean wasNull() throws SQLException
	{
		return lastWasNull;
	}

	@Override
	public String getString(int columnIndex) throws SQLException
	{
		return value(columnIndex);
	}

	@Override
	public boolean getBoolean(int columnIndex) throws SQLException
	{
		String text = value(columnIndex);
		return text != null && ValueLookup.parseBoolean(text);
	}

	@Override
	public byte getByte(int columnIndex) throws SQLException
	{
		BigDecimal n = number(columnIndex, "a byte");
		return n == null ? 0 : n.byteValue();
	}

	@Override
	public short getShort(int columnIndex) throws SQLException
	{
		BigDecimal n = number(columnIndex, "a short");
		return n == null ? 0 : n.shortValue();
	}

	@Override
	public int getInt(int columnIndex) throws SQLException
	{
		BigDecimal n = number(columnIndex, "an integer");
		return n == null ? 0 : n.intValue();
	}

	@Override
	public long getLong(int columnIndex) throws SQLException
	{
		BigDecimal n = number(columnIndex, "a long");
		return n == null ? 0 : n.longValue();
	}

	@Override
	public float getFloat(int columnIndex) throws SQLException
	{
		BigDecimal n = number(columnIndex, "a float");
		return n == null ? 0 : n.floatValue();
	}

	@Override
	public double getDouble(int columnIndex) throws SQLException
	{
		BigDecimal n = number(columnIndex, "a double");
		return n == null ? 0 : n.doubleValue();
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException
	{
		return number(columnIndex, "a decimal");
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException
	{
		BigDecimal n = number(columnIndex, "a decimal");
		return n == null ? null : n.setScale(scale, java.math.RoundingMode.HALF_UP);
	}

	@Override
	public byte[] getBytes(int columnIndex) throws SQLException
	{
		String text = value(columnIndex);
		return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public Date getDate(int columnIndex) throws SQLException
	{
		Timestamp t = timestamp(columnIndex);
		return t == null ? null : Date.valueOf(t.toLocalDateTime().toLocalDate());
	}

	@Override
	public Time getTime(int columnIndex) throws SQLException
	{
		Timestamp t = timestamp(columnIndex);
		return t == null ? null : Time.valueOf(t.toLocalDateTime().toLocalTime());
	}

	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException
	{
		return timestamp(columnIndex);
	}

	@Override
	public Date getDate(int columnIndex, Calendar cal) throws SQLException
	{
		return getDate(columnIndex);
	}

	@Override
	public Time getTime(int columnIndex, Calendar cal) throws SQLException
	{
		return getTime(columnIndex);
	}

	@Override
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException
	{
		return getTimestamp(columnIndex);
	}

	@Override
	public InputStream getAsciiStream(int columnIndex) throws SQLException
	{
		String text = value(columnIndex);
		return text == null ? null : new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII));
	}

	@Override
	public InputStream getUnicodeStream(int columnIndex) throws SQLException
	{
		String text = value(columnIndex);
		return text == null ? null : new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_16BE));
	}

	@Override
	public InputStream getBinaryStream(int columnIndex) throws SQLException
	{
		byte[] bytes = getBytes(columnIndex);
		return bytes == null ? null : new ByteArrayInputStream(bytes);
	}

	@Override
	public Reader getCharacterStream(int columnIndex) throws SQLException
	{
		String text = value(columnIndex);
		return text == null ? null : new StringReader(text);
	}

	@Override
	public Reader getNCharacterStream(int columnIndex) throws SQLException
	{
		return getCharacterStream(columnIndex);
	}

	@Override
	public String getNString(int columnIndex) throws SQLException
	{
		return getString(columnIndex);
	}

	@Override
	public java.net.URL getURL(int columnIndex) throws SQLException
	{
		String text = value(columnIndex);
		try
		{
			return text == null ? null : new java.net.URL(text);
		}
		catch (java.net.MalformedURLException e)
		{
			throw conversion(text, "a URL");
		}
	}

	/** The value as the Java type of the column's SQL type; text that does not convert stays text. */
	@Override
	public Object getObject(int columnIndex) throws SQLException
	{
		String text = value(columnIndex);
		if (text == null)
			return null;
		try
		{
			switch (getMetaData().getColumnType(columnIndex))
			{
				case Types.INTEGER:
				case Types.SMALLINT:
				case Types.TINYINT:
					return Integer.valueOf(getInt(columnIndex));
				case Types.BIGINT:
					return Long.valueOf(getLong(columnIndex));
				case Types.DOUBLE:
				case Types.FLOAT:
					return Double.valueOf(getDouble(columnIndex));
				case Types.REAL:
					return Float.valueOf(getFloat(columnIndex));
				case Types.DECIMAL:
				case Types.NUMERIC:
					return getBigDecimal(columnIndex);
				case Types.BOOLEAN:
				case Types.BIT:
					return Boolean.valueOf(getBoolean(columnIndex));
				case Types.TIMESTAMP:
					return getTimestamp(columnIndex);
				case Types.DATE:
					return getDate(columnIndex);
				case Types.TIME:
					return getTime(columnIndex);
				default:
					return text;
			}
		}
		catch (SQLException e)
		{
			return text;
		}
	}

	@Override
	public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException
	{
		return getObject(columnIndex);
	}

	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException
	{
		Object value;
		if (type == String.class)
			value = getString(columnIndex);
		else if (type == Integer.class)
			value = Integer.valueOf(getInt(columnIndex));
		else if (type == Long.class)
			value = Long.valueOf(getLong(columnIndex));
		else if (type == Short.class)
			value = Short.valueOf(getShort(columnIndex));
		else if (type == Byte.class)
			value = Byte.valueOf(getByte(columnIndex));
		else if (type == Double.class)
			value = Double.valueOf(getDouble(columnIndex));
		else if (type == Float.class)
			value = Float.valueOf(getFloat(columnIndex));
		else if (type == BigDecimal.class)
			value = getBigDecimal(columnIndex);
		else if (type == Boolean.class)
			value = Boolean.valueOf(getBoolean(columnIndex));
		else if (type == Timestamp.class)
			value = getTimestamp(columnIndex);
		else if (type == Date.class)
			value = getDate(columnIndex);
		else if (type == Time.class)
			value = getTime(columnIndex);
		else if (type == LocalDateTime.class)
			value = getTimestamp(columnIndex) == null ? null : getTimestamp(columnIndex).toLocalDateTime();
		else if (type == LocalDate.class)
			value = getDate(columnIndex) == null ? null : getDate(columnIndex).toLocalDate();
		else if (type == byte[].class)
			value = getBytes(columnIndex);
		else
			value = getObject(columnIndex);
		if (value == null || wasNull())
			return null;
		if (!type.isInstance(value))
			throw conversion(String.valueOf(value), type.getName());
		return type.cast(value);
	}

	@Override
	public Ref getRef(int columnIndex) throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("REF values are not supported."));
	}

	@Override
	public Blob getBlob(int columnIndex) throws SQLException
	{
		byte[] bytes = getBytes(columnIndex);
		return bytes == null ? null : new javax.sql.rowset.serial.SerialBlob(bytes);
	}

	@Override
	public Clob getClob(int columnIndex) throws SQLException
	{
		String text = value(columnIndex);
		return text == null ? null : new javax.sql.rowset.serial.SerialClob(text.toCharArray());
	}

	@Override
	public NClob getNClob(int columnIndex) throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("NCLOB values are not supported."));
	}

	@Override
	public Array getArray(int columnIndex) throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("ARRAY values are not supported."));
	}

	@Override
	public RowId getRowId(int columnIndex) throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("Row ids are not supported."));
	}

	@Override
	public SQLXML getSQLXML(int columnIndex) throws SQLException
	{
		throw new SQLFeatureNotSupportedException(ErrorFactory.format("SQLXML values are not supported."));
	}

	// ---------------------------------------------------------------- by column label

	@Override
	public String getString(String a) throws SQLException
	{
		return getString(column(a));
	}

	@Override
	public boolean getBoolean(String a) throws SQLException
	{
		return getBoolean(column(a));
	}

	@Override
	public byte getByte(String a) throws SQLException
	{
		return getByte(column(a));
	}

	@Override
	public short getShort(String a) throws SQLException
	{
		return getShort(column(a));
	}

	@Override
	public int getInt(String a) throws SQLException
	{
		return getInt(column(a));
	}

	@Override
	public long getLong(String a) throws SQLException
	{
		return getLong(column(a));
	}

	@Override
	public float getFloat(String a) throws SQLException
	{
		return getFloat(column(a));
	}

	@Override
	public double getDouble(String a) throws SQLException
	{
		return getDouble(column(a));
	}

	@Override
	public BigDecimal getBigDecimal(String a, int b) throws SQLException
	{
		return getBigDecimal(column(a), b);
	}

	@Override
	public byte[] getBytes(String a) throws SQLException
	{
		return getBytes(column(a));
	}

	@Override
	public Date getDate(String a) throws SQLException
	{
		return getDate(column(a));
	}

	@Override
	public Time getTime(String a) throws SQLException
	{
		return getTime(column(a));
	}

	@Override
	public Timestamp getTimestamp(String a) throws SQLException
	{
		return getTimestamp(column(a));
	}

	@Override
	public InputStream getAsciiStream(String a) throws SQLException
	{
		return getAsciiStream(column(a));
	}

	@Override
	public InputStream getUnicodeStream(String a) throws SQLException
	{
		return getUnicodeStream(column(a));
	}

	@Override
	public InputStream getBinaryStream(String a) throws SQLException
	{
		return getBinaryStream(column(a));
	}

	@Override
	public Object getObject(String a) throws SQLException
	{
		return getObject(column(a));
	}

	@Override
	public Reader getCharacterStream(String a) throws SQLException
	{
		return getCharacterStream(column(a));
	}

	@Override
	public BigDecimal getBigDecimal(String a) throws SQLException
	{
		return getBigDecimal(column(a));
	}

	@Override
	public Object getObject(String a, Map<String, Class<?>> b) throws SQLException
	{
		return getObject(column(a), b);
	}

	@Override
	public Ref getRef(String a) throws SQLException
	{
		return getRef(column(a));
	}

	@Override
	public Blob getBlob(String a) throws SQLException
	{
		return getBlob(column(a));
	}

	@Override
	public Clob getClob(String a) throws SQLException
	{
		return getClob(column(a));
	}

	@Override
	public Array getArray(String a) throws SQLException
	{
		return getArray(column(a));
	}

	@Override
	public Date getDate(String a, Calendar b) throws SQLException
	{
		return getDate(column(a), b);
	}

	@Override
	public Time getTime(String a, Calendar b) throws SQLException
	{
		return getTime(column(a), b);
	}

	@Override
	public Timestamp getTimestamp(String a, Calendar b) throws SQLException
	{
		return getTimestamp(column(a), b);
	}

	@Override
	public java.net.URL getURL(String a) throws SQLException
	{
		return getURL(column(a));
	}

	@Override
	public RowId getRowId(String a) throws SQLException
	{
		return getRowId(column(a));
	}

	@Override
	public NClob getNClob(String a) throws SQLException
	{
		return getNClob(column(a));
	}

	@Override
	public SQLXML getSQLXML(String a) throws SQLException
	{
		return getSQLXML(column(a));
	}

	@Override
	public String getNString(String a) throws SQLException
	{
		return getNString(column(a));
	}

	@Override
	public Reader getNCharacterStream(String a) throws SQLException
	{
		return getNCharacterStream(column(a));
	}

	@Override
	public <T> T getObject(String a, Class<T> b) throws SQLException
	{
		return getObject(column(a), b);
	}

	// ---------------------------------------------------------------- updates (read-only)

	@Override
	public void updateNull(int a) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBoolean(int a, boolean b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateByte(int a, byte b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateShort(int a, short b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateInt(int a, int b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateLong(int a, long b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateFloat(int a, float b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateDouble(int a, double b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBigDecimal(int a, BigDecimal b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateString(int a, String b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBytes(int a, byte[] b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateDate(int a, Date b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateTime(int a, Time b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateTimestamp(int a, Timestamp b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateAsciiStream(int a, InputStream b, int c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBinaryStream(int a, InputStream b, int c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateCharacterStream(int a, Reader b, int c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateObject(int a, Object b, int c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateObject(int a, Object b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateNull(String a) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBoolean(String a, boolean b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateByte(String a, byte b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateShort(String a, short b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateInt(String a, int b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateLong(String a, long b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateFloat(String a, float b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateDouble(String a, double b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBigDecimal(String a, BigDecimal b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateString(String a, String b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBytes(String a, byte[] b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateDate(String a, Date b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateTime(String a, Time b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateTimestamp(String a, Timestamp b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateAsciiStream(String a, InputStream b, int c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBinaryStream(String a, InputStream b, int c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateCharacterStream(String a, Reader b, int c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateObject(String a, Object b, int c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateObject(String a, Object b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateRow() throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateRef(int a, Ref b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateRef(String a, Ref b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBlob(int a, Blob b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBlob(String a, Blob b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateClob(int a, Clob b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateClob(String a, Clob b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateArray(int a, Array b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateArray(String a, Array b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateRowId(int a, RowId b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateRowId(String a, RowId b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateNString(int a, String b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateNString(String a, String b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateNClob(int a, NClob b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateNClob(String a, NClob b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateSQLXML(int a, SQLXML b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateSQLXML(String a, SQLXML b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateNCharacterStream(int a, Reader b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateNCharacterStream(String a, Reader b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateAsciiStream(int a, InputStream b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBinaryStream(int a, InputStream b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateCharacterStream(int a, Reader b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateAsciiStream(String a, InputStream b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBinaryStream(String a, InputStream b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateCharacterStream(String a, Reader b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBlob(int a, InputStream b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBlob(String a, InputStream b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateClob(int a, Reader b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateClob(String a, Reader b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateNClob(int a, Reader b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateNClob(String a, Reader b, long c) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateNCharacterStream(int a, Reader b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateNCharacterStream(String a, Reader b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateAsciiStream(int a, InputStream b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBinaryStream(int a, InputStream b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateCharacterStream(int a, Reader b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateAsciiStream(String a, InputStream b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBinaryStream(String a, InputStream b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateCharacterStream(String a, Reader b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBlob(int a, InputStream b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateBlob(String a, InputStream b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateClob(int a, Reader b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateClob(String a, Reader b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateNClob(int a, Reader b) throws SQLException
	{
		throw readOnly();
	}

	@Override
	public void updateNClob(String a, Reader b) throws SQLException
	{
		throw readOnly();
	}
}
