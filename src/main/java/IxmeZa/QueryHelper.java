package IxmeZa;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

/**
 * What the script operations that run SQL on a connection share (SelectQueryRunner for "select",
 * StatementExecutor for "executestatement"): the connection (a new one from a connection string,
 * or the one the request runs on), the statement's parameters given as inputs (paramname# /
 * paramvalue# or param:name), running the statement as a JDBC result set and writing its rows as
 * the operation's output.
 */
public class QueryHelper
{
	/** The command type of SQL text, the only kind of command the engine runs. */
	public static final int COMMAND_TEXT = 1;

	/** A new connection with the properties of the connection string (Name=Value;...). */
	public static ConnectionSettings createConnection(String connectionString)
	{
		return ConnectionSettingsFactory.fromSettings(connectionString);
	}

	/** The connection the request of the context runs on. */
	public static ConnectionSettings getConnection(ProcessContext2 context)
	{
		return ConnectionSettingsFactory.fromContext(context);
	}

	/** The parameters of the statement, from the inputs paramname# / paramvalue# and param:name. */
	public static List<FieldValue> getParameters(ProcessContext2 context)
	{
		return OperationSupport.parameters(context);
	}

	/** Runs the statement (see executeQueryWithKeys) without adding key columns. */
	public static ResultSet executeQuery(ConnectionSettings connection, String query, List<FieldValue> parameters, int commandType) throws SQLException
	{
		return executeQueryWithKeys(connection, query, parameters, commandType, null);
	}

	/**
	 * Runs the SQL statement on the connection. A statement that answers rows (SELECT, EXEC) gives
	 * a result set over them; one that changes rows gives an EmptyResultSet, and the connection
	 * keeps how many rows it changed and the rows it answered (getAffectedRows, getOutputRows).
	 * keyColumns, when given, receives the key columns of the table a SELECT reads; those the
	 * select list does not name are added to it, so that each row carries its key.
	 */
	public static ResultSet executeQueryWithKeys(ConnectionSettings connection, String query, List<FieldValue> parameters, int commandType, Vector keyColumns) throws SQLException
	{
		if (commandType != COMMAND_TEXT)
			throw new FunctionException("sqlSyntaxException", "Only SQL text can be run (command type " + COMMAND_TEXT + "), not command type " + commandType + ".");
		RecordSet statement = new RecordSet(query);
		if (keyColumns != null && statement.getSelect() != null)
			addKeyColumns(connection, statement.getSelect(), keyColumns);
		QueryResult result = connection.execute(statement, parameters);
		if (result.getUpdateCount() >= 0)
			return new EmptyResultSet();
		List<ConnectionSettings2> schema = result.getColumns();
		ColumnDef[] columns = new ColumnDef[schema.size()];
		for (int i = 0; i < columns.length; i++)
		{
			ConnectionSettings2 column = schema.get(i);
			columns[i] = new ColumnDef(column.get("ColumnName"), StringUtils.toInt(column.get("ColumnSize"), 2000), SqlTypeMapper.getTypeCode(column.get("DataType")));
		}
		return new Table(result.getRows(), columns, null);
	}

	/** Lists the table's key columns in keyColumns and adds those the select list lacks. */
	private static void addKeyColumns(ConnectionSettings connection, SelectStatement select, Vector keyColumns)
	{
		List<ConnectionSettings2> schema;
		try
		{
			schema = connection.readRows(select.tableName, 0);
		}
		catch (FunctionException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new FunctionException("select", ProviderException.messageOf(e));
		}
		boolean all = false;
		for (FieldDescriptor column : select.columns)
			all |= column.isStar();
		for (ConnectionSettings2 column : schema)
		{
			if (!StringUtils.toBoolean(column.get("IsKey"), false))
				continue;
			String key = column.get("ColumnName");
			keyColumns.add(key);
			boolean listed = all || select.isAggregate(connection.getFunctions());
			for (FieldDescriptor selected : select.columns)
				listed |= selected.isColumn() && selected.alias == null && key.equalsIgnoreCase(StringUtils.normalizeName(selected.columnName != null ? selected.columnName : selected.text, true));
			if (!listed)
				select.columns.add(SqlParser.parseOperand(new TokenReader(new Formatter().formatName(key))));
		}
	}

	/**
	 * Writes each row of the result as a row of the operation (its columns as attributes, null
	 * values left out). The key columns (keyColumns, from executeQueryWithKeys) are among the
	 * columns of each row and are written like the others.
	 */
	public static void writeResults(ResultSet results, ProcessContext2 context, Vector keyColumns) throws SQLException
	{
		ResultSetMetaData meta = results.getMetaData();
		while (results.next())
		{
			for (int i = 1; i <= meta.getColumnCount(); i++)
			{
				String value = results.getString(i);
				if (value != null)
					context.setOutput(meta.getColumnName(i), value);
			}
			context.pushOutput();
		}
	}
}
