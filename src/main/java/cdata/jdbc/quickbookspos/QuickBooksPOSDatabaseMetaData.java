package cdata.jdbc.quickbookspos;

import IxmeZa.ColumnDef;
import IxmeZa.ConnectionSettings;
import IxmeZa.ConnectionSettings2;
import IxmeZa.DriverConnection;
import IxmeZa.DriverRegistry;
import IxmeZa.ErrorFactory;
import IxmeZa.GeneralSqlException;
import IxmeZa.SchemaObjectType;
import IxmeZa.SqlTypeMapper;
import IxmeZa.Table;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * The database metadata of the driver package's connection (PosDatabaseMetaData adds the JDBC 4
 * calls). The tables and their columns are those the data source ships (its findObjects and
 * readRows: the point-of-sale table definitions), the procedures those of
 * DriverRegistry.procedureClasses with the parameters their descriptions declare. The data
 * source has one catalog and one schema, both named after it. Name patterns are JDBC patterns
 * ('%' any text, '_' one character, '\' escapes) and ignore case; the connection property Tables
 * (a comma-separated list) limits the tables listed.
 */
public abstract class QuickBooksPOSDatabaseMetaData implements DatabaseMetaData
{
	protected DriverConnection connection;

	public QuickBooksPOSDatabaseMetaData(DriverConnection conn)
	{
		this.connection = conn;
	}

	// ---------------------------------------------------------------- helpers

	private ConnectionSettings settings()
	{
		return connection.getSettings();
	}

	private String sourceName()
	{
		return settings().getName();
	}

	private static ColumnDef text(String name)
	{
		return new ColumnDef(name, 255, Types.VARCHAR);
	}

	private static ColumnDef number(String name)
	{
		return new ColumnDef(name, 10, Types.INTEGER);
	}

	private ResultSet table(List<String> values, ColumnDef... columns)
	{
		return new Table(values.toArray(new String[values.size()]), columns, connection);
	}

	/** Whether the name matches the JDBC pattern (null matches all), ignoring case. */
	static boolean matches(String pattern, String name)
	{
		if (pattern == null)
			return true;
		if (name == null)
			return false;
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++)
		{
			char c = pattern.charAt(i);
			if (c == '\\' && i + 1 < pattern.length())
				regex.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
			else if (c == '%')
				regex.append(".*");
			else if (c == '_')
				regex.append('.');
			else
				regex.append(Pattern.quote(String.valueOf(c)));
		}
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(name).matches();
	}

	/** Whether the catalog and schema pattern select the data source's catalog and schema. */
	private boolean inSource(String catalog, String schemaPattern)
	{
		return (catalog == null || catalog.length() == 0 || catalog.equalsIgnoreCase(sourceName())) && matches(schemaPattern, sourceName());
	}

	/** The tables (items with TableName, TableType, Description) the pattern selects, by name. */
	private List<ConnectionSettings2> tables(String catalog, String schemaPattern, String tableNamePattern)
	{
		List<ConnectionSettings2> selected = new ArrayList<ConnectionSettings2>();
		if (!inSource(catalog, schemaPattern))
			return selected;
		List<String> listed = new ArrayList<String>();
		String tablesProperty = settings().getProperty("Tables");
		if (tablesProperty != null)
			for (String name : tablesProperty.split(","))
				if (name.trim().length() > 0)
					listed.add(name.trim().toLowerCase());
		List<ConnectionSettings2> all = new ArrayList<ConnectionSettings2>(settings().findObjects(SchemaObjectType.ST_TABLE, null, false, false));
		all.addAll(settings().findObjects(SchemaObjectType.ST_VIEW, null, true, false));
		TreeMap<String, ConnectionSettings2> byName = new TreeMap<String, ConnectionSettings2>(String.CASE_INSENSITIVE_ORDER);
		for (ConnectionSettings2 table : all)
		{
			String name = table.get("TableName");
			if (matches(tableNamePattern, name) && (listed.isEmpty() || listed.contains(name.toLowerCase())))
				byName.put(name, table);
		}
		selected.addAll(byName.values());
		return selected;
	}

	/** The schema rows (ColumnInfo items) of a table. */
	private List<ConnectionSettings2> columnsOf(String table) throws SQLException
	{
		try
		{
			return settings().readRows(table, 0);
		}
		catch (Exception e)
		{
			SQLException error = new GeneralSqlException(e.getMessage() != null ? e.getMessage() : e.toString());
			error.initCause(e);
			throw error;
		}
	}

	/** The procedures (short name to full name of DriverRegistry.procedureClasses) the pattern selects. */
	private Map<String, String> procedures(String catalog, String schemaPattern, String procedureNamePattern)
	{
		TreeMap<String, String> selected = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		if (!inSource(catalog, schemaPattern))
			return selected;
		for (String fullName : DriverRegistry.procedureClasses.keySet())
		{
			String name = fullName.substring(fullName.lastIndexOf('.') + 1);
			if (matches(procedureNamePattern, name))
				selected.put(name, fullName);
		}
		return selected;
	}

	private static String nonNull(String value, String defaultValue)
	{
		return value == null || value.length() == 0 ? defaultValue : value;
	}

	private static boolean isTrue(String value)
	{
		return value != null && (value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("yes"));
	}

	// ---------------------------------------------------------------- tables and columns

	@Override
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException
	{
		connection.trace("DatabaseMetaData.getTables()", 5);
		List<String> values = new ArrayList<String>();
		for (ConnectionSettings2 table : tables(catalog, schemaPattern, tableNamePattern))
		{
			String type = nonNull(table.get("TableType"), "TABLE").toUpperCase();
			boolean wanted = types == null;
			for (int i = 0; types != null && i < types.length; i++)
				wanted |= type.equalsIgnoreCase(types[i]);
			if (!wanted)
				continue;
			Collections.addAll(values, sourceName(), sourceName(), table.get("TableName"), type, table.get("Description"), null, null, null, null, null);
		}
		return table(values, text("TABLE_CAT"), text("TABLE_SCHEM"), text("TABLE_NAME"), text("TABLE_TYPE"), text("REMARKS"), text("TYPE_CAT"),
			text("TYPE_SCHEM"), text("TYPE_NAME"), text("SELF_REFERENCING_COL_NAME"), text("REF_GENERATION"));
	}

	@Override
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
	{
		connection.trace("DatabaseMetaData.getColumns()", 5);
		List<String> values = new ArrayList<String>();
		for (ConnectionSettings2 table : tables(catalog, schemaPattern, tableNamePattern))
		{
			int ordinal = 0;
			for (ConnectionSettings2 column : columnsOf(table.get("TableName")))
			{
				ordinal++;
				String name = column.get("ColumnName");
				if (!matches(columnNamePattern, name))
					continue;
				int type = SqlTypeMapper.getTypeCode(column.get("DataType"));
				String size = nonNull(column.get("ColumnSize"), "2000");
				boolean nullable = column.get("AllowDBNull") == null || isTrue(column.get("AllowDBNull"));
				boolean numeric = type == Types.INTEGER || type == Types.BIGINT || type == Types.SMALLINT || type == Types.DOUBLE || type == Types.REAL || type == Types.DECIMAL;
				Collections.addAll(values, sourceName(), sourceName(), table.get("TableName"), name, String.valueOf(type), SqlTypeMapper.getTypeName(type),
					size, null, numeric ? nonNull(column.get("NumericScale"), "0") : null, numeric ? "10" : null,
					String.valueOf(nullable ? columnNullable : columnNoNulls), column.get("Description"), column.get("DefaultValue"), null, null,
					type == Types.VARCHAR ? size : null, String.valueOf(ordinal), nullable ? "YES" : "NO", null, null, null, null,
					isTrue(column.get("IsAutoIncrement")) ? "YES" : "NO", "NO");
			}
		}
		return table(values, text("TABLE_CAT"), text("TABLE_SCHEM"), text("TABLE_NAME"), text("COLUMN_NAME"), number("DATA_TYPE"), text("TYPE_NAME"),
			number("COLUMN_SIZE"), number("BUFFER_LENGTH"), number("DECIMAL_DIGITS"), number("NUM_PREC_RADIX"), number("NULLABLE"), text("REMARKS"),
			text("COLUMN_DEF"), number("SQL_DATA_TYPE"), number("SQL_DATETIME_SUB"), number("CHAR_OCTET_LENGTH"), number("ORDINAL_POSITION"),
			text("IS_NULLABLE"), text("SCOPE_CATALOG"), text("SCOPE_SCHEMA"), text("SCOPE_TABLE"), number("SOURCE_DATA_TYPE"), text("IS_AUTOINCREMENT"),
			text("IS_GENERATEDCOLUMN"));
	}

	@Override
	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
	{
		connection.trace("DatabaseMetaData.getPrimaryKeys()", 5);
		List<String> values = new ArrayList<String>();
		for (ConnectionSettings2 found : tables(catalog, schema, table == null ? null : table.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")))
		{
			int sequence = 0;
			for (ConnectionSettings2 column : columnsOf(found.get("TableName")))
				if (isTrue(column.get("IsKey")))
					Collections.addAll(values, sourceName(), sourceName(), found.get("TableName"), column.get("ColumnName"), String.valueOf(++sequence), "PK_" + found.get("TableName"));
		}
		return table(values, text("TABLE_CAT"), text("TABLE_SCHEM"), text("TABLE_NAME"), text("COLUMN_NAME"), number("KEY_SEQ"), text("PK_NAME"));
	}

	/** The key columns identify a row. */
	@Override
	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException
	{
		connection.trace("DatabaseMetaData.getBestRowIdentifier()", 5);
		List<String> values = new ArrayList<String>();
		for (ConnectionSettings2 found : tables(catalog, schema, table == null ? null : table.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")))
			for (ConnectionSettings2 column : columnsOf(found.get("TableName")))
				if (isTrue(column.get("IsKey")))
				{
					int type = SqlTypeMapper.getTypeCode(column.get("DataType"));
					Collections.addAll(values, String.valueOf(bestRowSession), column.get("ColumnName"), String.valueOf(type), SqlTypeMapper.getTypeName(type),
						nonNull(column.get("ColumnSize"), "2000"), null, "0", String.valueOf(bestRowNotPseudo));
				}
		return table(values, number("SCOPE"), text("COLUMN_NAME"), number("DATA_TYPE"), text("TYPE_NAME"), number("COLUMN_SIZE"), number("BUFFER_LENGTH"),
			number("DECIMAL_DIGITS"), number("PSEUDO_COLUMN"));
	}

	@Override
	public ResultSet getTableTypes() throws SQLException
	{
		return table(Collections.singletonList("TABLE"), text("TABLE_TYPE"));
	}

	@Override
	public ResultSet getCatalogs() throws SQLException
	{
		return table(Collections.singletonList(sourceName()), text("TABLE_CAT"));
	}

	@Override
	public ResultSet getSchemas() throws SQLException
	{
		return getSchemasInternal(null, null);
	}

	/** The data source's schema, if the catalog and schema pattern select it. */
	protected ResultSet getSchemasInternal(String catalog, String schemaPattern) throws SQLException
	{
		connection.trace("DatabaseMetaData.getSchemas()", 5);
		List<String> values = new ArrayList<String>();
		if (inSource(catalog, schemaPattern))
			Collections.addAll(values, sourceName(), sourceName());
		return table(values, text("TABLE_SCHEM"), text("TABLE_CATALOG"));
	}

	// ---------------------------------------------------------------- procedures

	@Override
	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException
	{
		connection.trace("DatabaseMetaData.getProcedures()", 5);
		List<String> values = new ArrayList<String>();
		for (Map.Entry<String, String> procedure : procedures(catalog, schemaPattern, procedureNamePattern).entrySet())
			Collections.addAll(values, sourceName(), sourceName(), procedure.getKey(), null, null, null, null, String.valueOf(procedureResultUnknown), procedure.getValue());
		return table(values, text("PROCEDURE_CAT"), text("PROCEDURE_SCHEM"), text("PROCEDURE_NAME"), text("RESERVED1"), text("RESERVED2"), text("RESERVED3"),
			text("REMARKS"), number("PROCEDURE_TYPE"), text("SPECIFIC_NAME"));
	}

	@Override
	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException
	{
		connection.trace("DatabaseMetaData.getProcedureColumns()", 5);
		List<String> values = new ArrayList<String>();
		for (Map.Entry<String, String> procedure : procedures(catalog, schemaPattern, procedureNamePattern).entrySet())
		{
			ConnectionSettings2[] parameters;
			try
			{
				parameters = settings().getProcedureParameters(procedure.getValue());
			}
			catch (RuntimeException e)
			{
				throw new GeneralSqlException(e.getMessage());
			}
			for (int i = 0; i < parameters.length; i++)
			{
				ConnectionSettings2 parameter = parameters[i];
				String name = parameter.get("info:name");
				if (!matches(columnNamePattern, name))
					continue;
				int type = SqlTypeMapper.getTypeCode(parameter.get("info:datatype"));
				boolean output = "output".equalsIgnoreCase(parameter.get("info:type"));
				boolean required = isTrue(parameter.get("info:required"));
				Collections.addAll(values, sourceName(), sourceName(), procedure.getKey(), name, String.valueOf(output ? procedureColumnResult : procedureColumnIn),
					String.valueOf(type), SqlTypeMapper.getTypeName(type), "2000", "2000", null, null,
					String.valueOf(required ? procedureNoNulls : procedureNullable), parameter.get("info:description"), null, null, null, null,
					String.valueOf(i + 1), required ? "NO" : "YES", procedure.getValue());
			}
		}
		return table(values, text("PROCEDURE_CAT"), text("PROCEDURE_SCHEM"), text("PROCEDURE_NAME"), text("COLUMN_NAME"), number("COLUMN_TYPE"),
			number("DATA_TYPE"), text("TYPE_NAME"), number("PRECISION"), number("LENGTH"), number("SCALE"), number("RADIX"), number("NULLABLE"),
			text("REMARKS"), text("COLUMN_DEF"), number("SQL_DATA_TYPE"), number("SQL_DATETIME_SUB"), number("CHAR_OCTET_LENGTH"),
			number("ORDINAL_POSITION"), text("IS_NULLABLE"), text("SPECIFIC_NAME"));
	}

	// ---------------------------------------------------------------- types

	/** The data types of the columns and parameters. */
	@Override
	public ResultSet getTypeInfo() throws SQLException
	{
		List<String> values = new ArrayList<String>();
		int[] types = { Types.BIT, Types.BOOLEAN, Types.TINYINT, Types.BIGINT, Types.INTEGER, Types.SMALLINT, Types.DECIMAL, Types.REAL, Types.DOUBLE,
			Types.VARCHAR, Types.DATE, Types.TIME, Types.TIMESTAMP };
		for (int type : types)
		{
			boolean character = type == Types.VARCHAR;
			boolean dated = type == Types.DATE || type == Types.TIME || type == Types.TIMESTAMP;
			boolean numeric = !character && !dated && type != Types.BOOLEAN && type != Types.BIT;
			Collections.addAll(values, SqlTypeMapper.getTypeName(type), String.valueOf(type), character ? "2000" : dated ? "30" : "38", character || dated ? "'" : null,
				character || dated ? "'" : null, character ? "length" : null, String.valueOf(typeNullable), String.valueOf(!character ? false : true),
				String.valueOf(character ? typeSearchable : typePredBasic), "false", "false", "false", SqlTypeMapper.getTypeName(type),
				"0", type == Types.DECIMAL || type == Types.DOUBLE || type == Types.REAL ? "18" : "0", null, null, numeric ? "10" : null);
		}
		return table(values, text("TYPE_NAME"), number("DATA_TYPE"), number("PRECISION"), text("LITERAL_PREFIX"), text("LITERAL_SUFFIX"), text("CREATE_PARAMS"),
			number("NULLABLE"), new ColumnDef("CASE_SENSITIVE", 5, Types.BOOLEAN), number("SEARCHABLE"), new ColumnDef("UNSIGNED_ATTRIBUTE", 5, Types.BOOLEAN),
			new ColumnDef("FIXED_PREC_SCALE", 5, Types.BOOLEAN), new ColumnDef("AUTO_INCREMENT", 5, Types.BOOLEAN), text("LOCAL_TYPE_NAME"),
			number("MINIMUM_SCALE"), number("MAXIMUM_SCALE"), number("SQL_DATA_TYPE"), number("SQL_DATETIME_SUB"), number("NUM_PREC_RADIX"));
	}

	// ---------------------------------------------------------------- what the data source does not have (empty answers)

	private ResultSet none(String... columns)
	{
		ColumnDef[] defs = new ColumnDef[columns.length];
		for (int i = 0; i < columns.length; i++)
			defs[i] = text(columns[i]);
		return table(new ArrayList<String>(), defs);
	}

	@Override
	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException
	{
		return none("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "GRANTOR", "GRANTEE", "PRIVILEGE", "IS_GRANTABLE");
	}

	@Override
	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
	{
		return none("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "GRANTOR", "GRANTEE", "PRIVILEGE", "IS_GRANTABLE");
	}

	@Override
	public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException
	{
		return none("SCOPE", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME", "COLUMN_SIZE", "BUFFER_LENGTH", "DECIMAL_DIGITS", "PSEUDO_COLUMN");
	}

	private ResultSet keys()
	{
		return none("PKTABLE_CAT", "PKTABLE_SCHEM", "PKTABLE_NAME", "PKCOLUMN_NAME", "FKTABLE_CAT", "FKTABLE_SCHEM", "FKTABLE_NAME", "FKCOLUMN_NAME",
			"KEY_SEQ", "UPDATE_RULE", "DELETE_RULE", "FK_NAME", "PK_NAME", "DEFERRABILITY");
	}

	@Override
	public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException
	{
		return keys();
	}

	@Override
	public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException
	{
		return keys();
	}

	@Override
	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException
	{
		return keys();
	}

	@Override
	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException
	{
		return none("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "NON_UNIQUE", "INDEX_QUALIFIER", "INDEX_NAME", "TYPE", "ORDINAL_POSITION", "COLUMN_NAME",
			"ASC_OR_DESC", "CARDINALITY", "PAGES", "FILTER_CONDITION");
	}

	@Override
	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException
	{
		return none("TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "CLASS_NAME", "DATA_TYPE", "REMARKS", "BASE_TYPE");
	}

	@Override
	public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException
	{
		return none("TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "SUPERTYPE_CAT", "SUPERTYPE_SCHEM", "SUPERTYPE_NAME");
	}

	@Override
	public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
	{
		return none("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "SUPERTABLE_NAME");
	}

	@Override
	public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException
	{
		return none("TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "ATTR_NAME", "DATA_TYPE", "ATTR_TYPE_NAME", "ATTR_SIZE", "DECIMAL_DIGITS", "NUM_PREC_RADIX",
			"NULLABLE", "REMARKS", "ATTR_DEF", "SQL_DATA_TYPE", "SQL_DATETIME_SUB", "CHAR_OCTET_LENGTH", "ORDINAL_POSITION", "IS_NULLABLE", "SCOPE_CATALOG",
			"SCOPE_SCHEMA", "SCOPE_TABLE", "SOURCE_DATA_TYPE");
	}

	@Override
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
	{
		return none("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE", "COLUMN_SIZE", "DECIMAL_DIGITS", "NUM_PREC_RADIX",
			"COLUMN_USAGE", "REMARKS", "CHAR_OCTET_LENGTH", "IS_NULLABLE");
	}

	@Override
	public ResultSet getClientInfoProperties() throws SQLException
	{
		return none("NAME", "MAX_LEN", "DEFAULT_VALUE", "DESCRIPTION");
	}

	// ---------------------------------------------------------------- the driver and the data source

	@Override
	public Connection getConnection() throws SQLException
	{
		return connection;
	}

	/** The JDBC URL is not kept by the connection. */
	@Override
	public String getURL() throws SQLException
	{
		return null;
	}

	@Override
	public String getUserName() throws SQLException
	{
		return settings().getProperty("User");
	}

	@Override
	public String getDatabaseProductName() throws SQLException
	{
		return "QuickBooks Point of Sale";
	}

	/** The point-of-sale version the connection asks for (QBPOSVersion, 12 by default). */
	@Override
	public String getDatabaseProductVersion() throws SQLException
	{
		return nonNull(settings().getProperty("QBPOSVersion"), "12");
	}

	@Override
	public int getDatabaseMajorVersion() throws SQLException
	{
		try
		{
			return Integer.parseInt(getDatabaseProductVersion().split("\\.")[0].trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	@Override
	public int getDatabaseMinorVersion() throws SQLException
	{
		String[] parts = getDatabaseProductVersion().split("\\.");
		try
		{
			return parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	@Override
	public String getDriverName() throws SQLException
	{
		return QuickBooksPOSDriver.NAME;
	}

	@Override
	public String getDriverVersion() throws SQLException
	{
		return QuickBooksPOSDriver.MAJOR_VERSION + "." + QuickBooksPOSDriver.MINOR_VERSION;
	}

	@Override
	public int getDriverMajorVersion()
	{
		return QuickBooksPOSDriver.MAJOR_VERSION;
	}

	@Override
	public int getDriverMinorVersion()
	{
		return QuickBooksPOSDriver.MINOR_VERSION;
	}

	@Override
	public int getJDBCMajorVersion() throws SQLException
	{
		return 4;
	}

	@Override
	public int getJDBCMinorVersion() throws SQLException
	{
		return 2;
	}

	@Override
	public String getIdentifierQuoteString() throws SQLException
	{
		return "`";
	}

	@Override
	public String getSQLKeywords() throws SQLException
	{
		return "EXEC,EXECUTE,LIMIT,OFFSET,TOP";
	}

	@Override
	public String getNumericFunctions() throws SQLException
	{
		return "ABS,ACOS,ASIN,ATAN,ATN2,CEILING,COS,COT,DEGREES,EXP,FLOOR,LOG,LOG10,PI,POWER,RADIANS,RAND,ROUND,SIGN,SIN,SQRT,SQUARE,TAN";
	}

	@Override
	public String getStringFunctions() throws SQLException
	{
		return "ASCII,CHAR,CHARINDEX,CONCAT,CONTAINS,ENDSWITH,FORMAT,INDEXOF,LEFT,LEN,LOWER,LTRIM,NCHAR,PATINDEX,QUOTENAME,REPLACE,REPLICATE,REVERSE,RIGHT,"
			+ "RTRIM,SOUNDEX,SPACE,STARTSWITH,STR,STUFF,SUBSTRING,TOSTRING,TRIM,UNICODE,UPPER";
	}

	@Override
	public String getSystemFunctions() throws SQLException
	{
		return "ISNULL";
	}

	@Override
	public String getTimeDateFunctions() throws SQLException
	{
		return "CURRENT_DATE,CURRENT_TIMESTAMP,DATEADD,DATEDIFF,DATEFROMPARTS,DATENAME,DATEPART,DAY,EOMONTH,FROM_UNIXTIME,GETDATE,GETUTCDATE,ISDATE,MONTH,"
			+ "SYSDATETIME,SYSUTCDATETIME,YEAR";
	}

	@Override
	public String getSearchStringEscape() throws SQLException
	{
		return "\\";
	}

	@Override
	public String getExtraNameCharacters() throws SQLException
	{
		return "";
	}

	@Override
	public String getSchemaTerm() throws SQLException
	{
		return "schema";
	}

	@Override
	public String getProcedureTerm() throws SQLException
	{
		return "procedure";
	}

	@Override
	public String getCatalogTerm() throws SQLException
	{
		return "catalog";
	}

	@Override
	public String getCatalogSeparator() throws SQLException
	{
		return ".";
	}

	@Override
	public boolean isReadOnly() throws SQLException
	{
		return connection.isReadOnly();
	}

	@Override
	public int getDefaultTransactionIsolation() throws SQLException
	{
		return Connection.TRANSACTION_NONE;
	}

	@Override
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException
	{
		return level == Connection.TRANSACTION_NONE;
	}

	@Override
	public int getResultSetHoldability() throws SQLException
	{
		return ResultSet.HOLD_CURSORS_OVER_COMMIT;
	}

	@Override
	public boolean supportsResultSetHoldability(int holdability) throws SQLException
	{
		return holdability == ResultSet.HOLD_CURSORS_OVER_COMMIT;
	}

	@Override
	public boolean supportsResultSetType(int type) throws SQLException
	{
		return type != ResultSet.TYPE_SCROLL_SENSITIVE;
	}

	@Override
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException
	{
		return type != ResultSet.TYPE_SCROLL_SENSITIVE && concurrency == ResultSet.CONCUR_READ_ONLY;
	}

	@Override
	public int getSQLStateType() throws SQLException
	{
		return sqlStateSQL;
	}

	@Override
	public boolean supportsConvert(int fromType, int toType) throws SQLException
	{
		return false;
	}

	// ---------------------------------------------------------------- capabilities

	@Override
	public boolean allProceduresAreCallable() throws SQLException
	{
		return true;
	}

	@Override
	public boolean allTablesAreSelectable() throws SQLException
	{
		return true;
	}

	@Override
	public boolean nullsAreSortedHigh() throws SQLException
	{
		return false;
	}

	@Override
	public boolean nullsAreSortedLow() throws SQLException
	{
		return true;
	}

	@Override
	public boolean nullsAreSortedAtStart() throws SQLException
	{
		return false;
	}

	@Override
	public boolean nullsAreSortedAtEnd() throws SQLException
	{
		return false;
	}

	@Override
	public boolean usesLocalFiles() throws SQLException
	{
		return false;
	}

	@Override
	public boolean usesLocalFilePerTable() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsMixedCaseIdentifiers() throws SQLException
	{
		return false;
	}

	@Override
	public boolean storesUpperCaseIdentifiers() throws SQLException
	{
		return false;
	}

	@Override
	public boolean storesLowerCaseIdentifiers() throws SQLException
	{
		return false;
	}

	@Override
	public boolean storesMixedCaseIdentifiers() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
	{
		return false;
	}

	@Override
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
	{
		return false;
	}

	@Override
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
	{
		return false;
	}

	@Override
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsAlterTableWithAddColumn() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsAlterTableWithDropColumn() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsColumnAliasing() throws SQLException
	{
		return true;
	}

	@Override
	public boolean nullPlusNonNullIsNull() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsConvert() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsTableCorrelationNames() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsDifferentTableCorrelationNames() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsExpressionsInOrderBy() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsOrderByUnrelated() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsGroupBy() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsGroupByUnrelated() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsGroupByBeyondSelect() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsLikeEscapeClause() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsMultipleResultSets() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsMultipleTransactions() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsNonNullableColumns() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsMinimumSQLGrammar() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsCoreSQLGrammar() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsExtendedSQLGrammar() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsANSI92EntryLevelSQL() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsANSI92IntermediateSQL() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsANSI92FullSQL() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsIntegrityEnhancementFacility() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsOuterJoins() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsFullOuterJoins() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsLimitedOuterJoins() throws SQLException
	{
		return false;
	}

	@Override
	public boolean isCatalogAtStart() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsSchemasInDataManipulation() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsSchemasInProcedureCalls() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsSchemasInTableDefinitions() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsSchemasInIndexDefinitions() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsCatalogsInDataManipulation() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsCatalogsInProcedureCalls() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsCatalogsInTableDefinitions() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsPositionedDelete() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsPositionedUpdate() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsSelectForUpdate() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsStoredProcedures() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsSubqueriesInComparisons() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsSubqueriesInExists() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsSubqueriesInIns() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsSubqueriesInQuantifieds() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsCorrelatedSubqueries() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsUnion() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsUnionAll() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException
	{
		return true;
	}

	@Override
	public int getMaxBinaryLiteralLength() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxCharLiteralLength() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxColumnNameLength() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxColumnsInGroupBy() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxColumnsInIndex() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxColumnsInOrderBy() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxColumnsInSelect() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxColumnsInTable() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxConnections() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxCursorNameLength() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxIndexLength() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxSchemaNameLength() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxProcedureNameLength() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxCatalogNameLength() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxRowSize() throws SQLException
	{
		return 0;
	}

	@Override
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException
	{
		return false;
	}

	@Override
	public int getMaxStatementLength() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxStatements() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxTableNameLength() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxTablesInSelect() throws SQLException
	{
		return 0;
	}

	@Override
	public int getMaxUserNameLength() throws SQLException
	{
		return 0;
	}

	@Override
	public boolean supportsTransactions() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException
	{
		return false;
	}

	@Override
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException
	{
		return false;
	}

	@Override
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException
	{
		return false;
	}

	@Override
	public boolean ownUpdatesAreVisible(int a) throws SQLException
	{
		return false;
	}

	@Override
	public boolean ownDeletesAreVisible(int a) throws SQLException
	{
		return false;
	}

	@Override
	public boolean ownInsertsAreVisible(int a) throws SQLException
	{
		return false;
	}

	@Override
	public boolean othersUpdatesAreVisible(int a) throws SQLException
	{
		return false;
	}

	@Override
	public boolean othersDeletesAreVisible(int a) throws SQLException
	{
		return false;
	}

	@Override
	public boolean othersInsertsAreVisible(int a) throws SQLException
	{
		return false;
	}

	@Override
	public boolean updatesAreDetected(int a) throws SQLException
	{
		return false;
	}

	@Override
	public boolean deletesAreDetected(int a) throws SQLException
	{
		return false;
	}

	@Override
	public boolean insertsAreDetected(int a) throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsBatchUpdates() throws SQLException
	{
		return true;
	}

	@Override
	public boolean supportsSavepoints() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsNamedParameters() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsMultipleOpenResults() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsGetGeneratedKeys() throws SQLException
	{
		return true;
	}

	@Override
	public boolean locatorsUpdateCopy() throws SQLException
	{
		return false;
	}

	@Override
	public boolean supportsStatementPooling() throws SQLException
	{
		return false;
	}

	@Override
	public boolean generatedKeyAlwaysReturned() throws SQLException
	{
		return false;
	}
}
