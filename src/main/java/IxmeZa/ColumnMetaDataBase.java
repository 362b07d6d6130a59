package IxmeZa;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The column rows ColumnMetaData answers from: one Hashtable per result column with the keys of
 * DatabaseMetaData.getColumns (TABLE_CAT, TABLE_SCHEM, TABLE_NAME, COLUMN_NAME, DATA_TYPE,
 * TYPE_NAME, COLUMN_SIZE, NUMERICPRECISION, DECIMAL_DIGITS, NULLABLE, ISKEY, ISREADONLY,
 * IsAutoIncrement). A column is described by its schema row (a ColumnInfo item of the table, found
 * by name) when there is one, else by its ColumnDef alone.
 */
abstract class ColumnMetaDataBase implements ResultSetMetaData
{
	protected List<Hashtable<String, Object>> columns;

	/** Columns of the query's table, whose schema rows rowsByTable holds by lower-case name. */
	public ColumnMetaDataBase(ColumnDef[] cols, Hashtable<String, List<ConnectionSettings2>> rowsByTable, QueryClause query, ConnectionSettings conn) throws Exception
	{
		List<ConnectionSettings2> schema = null;
		if (rowsByTable != null && query != null && query.tableName != null)
			schema = rowsByTable.get(query.tableName.toLowerCase());
		if (schema == null && rowsByTable != null)
		{
			schema = new ArrayList<ConnectionSettings2>();
			for (List<ConnectionSettings2> rows : rowsByTable.values())
				schema.addAll(rows);
		}
		describe(cols, schema, query == null ? null : query.tableName, conn);
	}

	/** Columns described by the schema rows of their table (the table of the statement). */
	public ColumnMetaDataBase(ColumnDef[] cols, List<ConnectionSettings2> schema, ConnectionSettings conn, QueryClause statement) throws Exception
	{
		describe(cols, schema, statement == null ? null : statement.tableName, conn);
	}

	/** Columns described by their ColumnDef alone. */
	public ColumnMetaDataBase(ColumnDef[] cols, ConnectionSettings conn)
	{
		describe(cols, null, null, conn);
	}

	private void describe(ColumnDef[] cols, List<ConnectionSettings2> schema, String tableName, ConnectionSettings conn)
	{
		columns = new ArrayList<Hashtable<String, Object>>();
		for (int i = 0; cols != null && i < cols.length; i++)
		{
			ConnectionSettings2 source = null;
			for (int s = 0; schema != null && s < schema.size() && source == null; s++)
				if (cols[i].name.equalsIgnoreCase(schema.get(s).get("ColumnName")))
					source = schema.get(s);
			Hashtable<String, Object> row = new Hashtable<String, Object>();
			put(row, "TABLE_CAT", conn == null ? null : conn.getName());
			put(row, "TABLE_SCHEM", conn == null ? null : conn.getName());
			put(row, "TABLE_NAME", source != null && source.get("BaseTableName") != null ? source.get("BaseTableName") : tableName);
			put(row, "COLUMN_NAME", cols[i].name);
			int type = source != null && source.get("DataType") != null ? SqlTypeMapper.getTypeCode(source.get("DataType")) : cols[i].type;
			put(row, "DATA_TYPE", String.valueOf(type));
			put(row, "TYPE_NAME", SqlTypeMapper.getTypeName(type));
			int size = source != null ? StringUtils.toInt(source.get("ColumnSize"), cols[i].size) : cols[i].size;
			put(row, "COLUMN_SIZE", String.valueOf(size));
			int precision = source != null ? StringUtils.toInt(source.get("NumericPrecision"), 0) : 0;
			put(row, "NUMERICPRECISION", String.valueOf(precision > 0 ? precision : defaultPrecision(type, size)));
			put(row, "DECIMAL_DIGITS", source != null && source.get("NumericScale") != null ? source.get("NumericScale") : String.valueOf(type == Types.DOUBLE || type == Types.DECIMAL || type == Types.REAL ? 6 : 0));
			boolean nullable = source == null || source.get("AllowDBNull") == null || ValueLookup.parseBoolean(source.get("AllowDBNull"));
			put(row, "NULLABLE", String.valueOf(nullable ? columnNullable : columnNoNulls));
			put(row, "ISKEY", source == null ? "false" : String.valueOf(ValueLookup.parseBoolean(source.get("IsKey"))));
			put(row, "ISREADONLY", source == null ? "true" : String.valueOf(ValueLookup.parseBoolean(source.get("IsReadOnly"))));
			put(row, "IsAutoIncrement", source == null || source.get("IsAutoIncrement") == null ? "false" : source.get("IsAutoIncrement"));
			columns.add(row);
		}
	}

	private static int defaultPrecision(int type, int size)
	{
		switch (type)
		{
			case Types.INTEGER:
				return 10;
			case Types.BIGINT:
				return 19;
			case Types.SMALLINT:
				return 5;
			case Types.REAL:
				return 7;
			case Types.DOUBLE:
			case Types.FLOAT:
				return 15;
			case Types.DECIMAL:
				return 18;
			default:
				return size;
		}
	}

	private static void put(Hashtable<String, Object> row, String key, String value)
	{
		if (value != null)
			row.put(key, value);
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		if (iface.isInstance(this))
			return iface.cast(this);
		throw new GeneralSqlException(ErrorFactory.format("The metadata is not a wrapper for [{0}].", iface.getName()));
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		return iface.isInstance(this);
	}
}
