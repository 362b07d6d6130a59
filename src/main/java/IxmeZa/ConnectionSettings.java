package IxmeZa;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * The connection the SQL engine runs against: its named properties (names ignore case), the
 * provider of the SQL functions, and access to the tables of the data source.
 *
 * This holds only what the SQL engine asks of a connection. The data source is joined by
 * overriding readRows; the functions by setFunctions (SqlFunctionRegistry takes this connection).
 *
 * Entry points of the driver (the JDBC classes): execute(sql | RecordSet, parameters) runs one
 * statement (SELECT, INSERT, UPDATE, DELETE, EXEC name @p = v, ...) and answers a QueryResult;
 * executeProcedure runs a stored procedure of DriverRegistry.procedureClasses by name;
 * getProcedureParameters describes one; findObjects lists the tables; readRows gives a table's
 * schema rows. A data source (PosDataSource) overrides readRows, findObjects and the row hooks
 * selectRows / insertRow / updateRow / deleteRow; execute does the rest with the SQL engine
 * (WHERE, select list, ORDER BY, aggregates). Operations reach the connection by its id
 * (getId / find), which the "_connection" item carries as ConnectionObject. With the caching
 * properties (CacheLocation, AutoCache, Offline) a SELECT also writes or reads the SQLite cache.
 */
public class ConnectionSettings
{
	private final String name;

	private final Hashtable<String, String> properties = new Hashtable<String, String>();

	private FunctionProvider functions;

	public ConnectionSettings(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public String getProperty(String property)
	{
		return properties.get(property.toLowerCase());
	}

	public void setProperty(String property, String value)
	{
		if (value == null)
			properties.remove(property.toLowerCase());
		else
			properties.put(property.toLowerCase(), value);
	}

	public boolean getBooleanProperty(String property, boolean defaultValue)
	{
		String value = getProperty(property);
		return value == null || value.trim().length() == 0 ? defaultValue : ValueLookup.parseBoolean(value);
	}

	/** The provider that evaluates function calls: the SQL function registry unless another is set. */
	public FunctionProvider getFunctions()
	{
		if (functions == null)
			functions = new SqlFunctionRegistry(this);
		return functions;
	}

	public void setFunctions(FunctionProvider functions)
	{
		this.functions = functions;
	}

	/**
	 * The schema rows (ColumnInfo items) of a table of the data source. A connection without a
	 * data source has no tables.
	 */
	public List<ConnectionSettings2> readRows(String table, int mode) throws Exception
	{
		throw ErrorFactory.create("ExecuteException", "The table [{0}] does not exist.", table);
	}

	// ---------------------------------------------------------------- identity and state

	/** The name of the property holding the whole connection string. */
	public static final String CONNECTION_STRING_PROPERTY = "ConnectionString";

	private static final Hashtable<String, WeakReference<ConnectionSettings>> connections = new Hashtable<String, WeakReference<ConnectionSettings>>();

	private static int counter;

	private final String id = newId(this);

	private boolean opened;

	/** The hash the operations know the connection by (the "_hashcode" of "_connection"): its id. */
	public final String hashCodeText = id;

	/** How empty values are read, updated and inserted (EmptyValueReadMode ...). */
	public final ValueModes emptyValueModes = new ValueModes(this, "EmptyValue");

	/** How null values are read, updated and inserted (NullValueReadMode ...). */
	public final ValueModes nullValueModes = new ValueModes(this, "NullValue");

	/** The update count of the last statement execute ran (0 for one that answered rows). */
	private int affectedRows;

	/** The rows the last statement that changed rows answered (an INSERT's new row), or null. */
	private List<ConnectionSettings2> outputRows;

	private static synchronized String newId(ConnectionSettings connection)
	{
		String id = "connection-" + (++counter) + "-" + Integer.toHexString(System.identityHashCode(connection));
		connections.put(id, new WeakReference<ConnectionSettings>(connection));
		return id;
	}

	/** The id the operations find this connection by (the ConnectionObject of "_connection"). */
	public String getId()
	{
		return id;
	}

	/** The connection with the id, or null. */
	public static ConnectionSettings find(String id)
	{
		WeakReference<ConnectionSettings> ref = id == null ? null : connections.get(id);
		return ref == null ? null : ref.get();
	}

	/** The names of the properties set (in lower case). */
	public List<String> getPropertyNames()
	{
		List<String> names = new ArrayList<String>(properties.keySet());
		Collections.sort(names);
		return names;
	}

	/** The properties as a connection string (Name=Value;...); passwords only when asked for. */
	public String getConnectionString(boolean includeSecrets)
	{
		StringBuilder text = new StringBuilder();
		for (String name : getPropertyNames())
		{
			if (name.equalsIgnoreCase(CONNECTION_STRING_PROPERTY) || (!includeSecrets && name.contains("password")))
				continue;
			text.append(text.length() > 0 ? ";" : "").append(name).append('=').append(ValueLookup.quoteIfNeeded(getProperty(name)));
		}
		return text.toString();
	}

	public boolean isOpen()
	{
		return opened;
	}

	/**
	 * Opens the connection: the data source checks it can reach its program (openSource), unless
	 * the connection is Offline (it then reads the cache only, see readRowsOrCache).
	 */
	public void open()
	{
		if (opened)
			return;
		if (!getBooleanProperty("Offline", false))
			openSource();
		opened = true;
	}

	public void close()
	{
		opened = false;
	}

	public void connect()
	{
		open();
	}

	public void disconnect()
	{
		close();
	}

	/** Checks that the data source can be reached; without a data source there is nothing to do. */
	protected void openSource()
	{
	}

	// ---------------------------------------------------------------- statements

	/** Parses and runs one statement (see execute(RecordSet, List)). */
	public QueryResult execute(String sql, List<FieldValue> parameters)
	{
		return execute(new RecordSet(sql), parameters);
	}

	/**
	 * Runs one parsed statement, opening the connection first if needed. parameters hold the
	 * values of the markers (@name, or @1, @2 ... for '?'); they may be null.
	 * - SELECT: the result columns and rows (getUpdateCount -1);
	 * - INSERT: update count 1, and as rows what the data source answered for the new row (its
	 *   key columns included);
	 * - UPDATE / DELETE: the number of rows changed (the rows the WHERE selects are read first);
	 * - EXEC / EXECUTE / CALL name [@]param = value, ...: the rows of the stored procedure.
	 */
	public QueryResult execute(RecordSet query, List<FieldValue> parameters)
	{
		QueryResult result = run(query, parameters);
		affectedRows = Math.max(result.getUpdateCount(), 0);
		outputRows = result.getUpdateCount() < 0 ? null : result.getRows();
		return result;
	}

	/** The update count of the last statement run (0 after one that answered rows). */
	public int getAffectedRows()
	{
		return affectedRows;
	}

	/** The rows the last statement that changed rows answered (an INSERT's new row), or null. */
	public List<ConnectionSettings2> getOutputRows()
	{
		return outputRows;
	}

	/** The file the connection's tables are defined in, or null: a connection without a data source has none. */
	public String getFilePath()
	{
		return null;
	}

	private QueryResult run(RecordSet query, List<FieldValue> parameters)
	{
		if (!isOpen())
			open();
		FunctionProvider functions = getFunctions();
		if (query.getSelect() != null)
		{
			SelectStatement select = query.getSelect();
			// a SELECT with no table gives one row of its expressions
			if (select.tableName == null)
				return TableBuilder.select(select, Collections.singletonList(new ConnectionSettings2()), null, parameters, functions);
			List<ConnectionSettings2> schema = schemaOf(select.tableName);
			return TableBuilder.select(select, readRowsOrCache(query, parameters), schema, parameters, functions);
		}
		if (getBooleanProperty("Offline", false))
			throw ErrorFactory.create("ExecuteException", "The connection is Offline: only SELECT statements run, on the cache.");
		if (query.getInsert() != null)
		{
			InsertRequest insert = query.getInsert();
			schemaOf(insert.tableName);
			ConnectionSettings2 values = new ConnectionSettings2();
			for (FieldDescriptor column : insert.columns)
			{
				String value = FieldDescriptor.valueOf(column.value, null, parameters, functions);
				if (value != null)
					values.set(StringUtils.normalizeName(column.columnName, true), value);
			}
			List<ConnectionSettings2> answer = insertRow(insert.tableName, values);
			return new QueryResult(new TableData(null, answer).getColumns(), answer, 1);
		}
		if (query.getUpdate() != null || query.getDelete() != null)
		{
			SqlRequest statement = query.getUpdate() != null ? query.getUpdate() : query.getDelete();
			schemaOf(statement.tableName);
			int count = 0;
			for (ConnectionSettings2 row : matchingRows(statement, parameters))
			{
				if (query.getDelete() != null)
					deleteRow(statement.tableName, row);
				else
				{
					ConnectionSettings2 values = new ConnectionSettings2();
					for (FieldDescriptor column : statement.columns)
						values.set(StringUtils.normalizeName(column.columnName, true), FieldDescriptor.valueOf(column.value, row, parameters, functions));
					updateRow(statement.tableName, row, values);
				}
				count++;
			}
			return TableBuilder.buildCount(count);
		}
		String text = query.target == null || query.target.clause == null ? "" : query.target.clause.trim();
		TokenReader reader = new TokenReader(text);
		if (reader.accept("EXEC") || reader.accept("EXECUTE") || reader.accept("CALL"))
		{
			String name = readProcedureName(reader);
			ConnectionSettings2 inputs = readProcedureInputs(reader, parameters);
			List<ConnectionSettings2> rows = executeProcedure(name, inputs);
			return new QueryResult(new TableData(null, rows).getColumns(), rows, -1);
		}
		throw ErrorFactory.create("ExecuteException", "The statement is not supported by this connection: {0}", query.toString());
	}

	/**
	 * The rows a SELECT reads. An Offline connection reads the rows of the table kept in the cache
	 * database (the SQLite file CacheLocation, SqliteCacheStore) instead of the data source. With
	 * AutoCache and a CacheLocation, the rows read from the data source replace the table's rows
	 * in the cache.
	 */
	private List<ConnectionSettings2> readRowsOrCache(RecordSet query, List<FieldValue> parameters)
	{
		String cache = getProperty("CacheLocation");
		String table = StringUtils.normalizeName(query.getSelect().tableName, true).toLowerCase();
		final List<ConnectionSettings2> rows = new ArrayList<ConnectionSettings2>();
		if (getBooleanProperty("Offline", false))
		{
			if (StringUtils.isEmpty(cache))
				throw ErrorFactory.create("ExecuteException", "An Offline connection reads the cache: set CacheLocation.");
			SqliteCacheStore.loadCache(new FeedRequest((request, row) -> rows.add(row)), cache, table);
			return rows;
		}
		rows.addAll(selectRows(query, parameters));
		if (getBooleanProperty("AutoCache", false) && !StringUtils.isEmpty(cache))
		{
			FeedRequest request = new FeedRequest();
			Vector items = new Vector();
			items.add(request.getMeta());
			items.addAll(rows);
			SqliteCacheStore.saveCache(request, items, cache, table);
		}
		return rows;
	}

	/** The schema rows of the table; fails when the table does not exist. */
	private List<ConnectionSettings2> schemaOf(String table)
	{
		try
		{
			return readRows(table, 0);
		}
		catch (FunctionException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new FunctionException("ExecuteException", ProviderException.messageOf(e));
		}
	}

	/** The rows of the table that satisfy the WHERE of the UPDATE or DELETE. */
	private List<ConnectionSettings2> matchingRows(SqlRequest statement, List<FieldValue> parameters)
	{
		RecordSet select = new RecordSet("SELECT * FROM " + new Formatter().formatName(statement.tableName));
		select.getSelect().where = statement.where;
		List<ConnectionSettings2> matching = new ArrayList<ConnectionSettings2>();
		for (ConnectionSettings2 row : selectRows(select, parameters))
		{
			if (ComparisonExpression.matches(statement.where, row, parameters, getFunctions()))
				matching.add(row);
		}
		return matching;
	}

	private static String readProcedureName(TokenReader reader)
	{
		StringBuilder name = new StringBuilder(reader.readIdentifier());
		while (reader.accept("."))
			name.append('.').append(reader.readIdentifier());
		return name.toString();
	}

	/** The named arguments ([@]name = value, ...) of an EXEC; a value may be a parameter. */
	private static ConnectionSettings2 readProcedureInputs(TokenReader reader, List<FieldValue> parameters)
	{
		ConnectionSettings2 inputs = new ConnectionSettings2();
		reader.accept("(");
		while (reader.hasMore() && !reader.peek().isOperator(")"))
		{
			Token name = reader.next();
			if (name.type != ValueType.Identifier || !reader.accept("="))
				throw reader.error(ErrorFactory.format("The arguments of a procedure must be named (name = value) near [{0}].", name.text));
			String value = FieldDescriptor.literalValue(reader.next(), parameters);
			if (value != null)
				inputs.add(name.text.startsWith("@") ? name.text.substring(1) : name.text, value);
			if (!reader.accept(","))
				break;
		}
		reader.accept(")");
		if (reader.hasMore())
			throw reader.error(ErrorFactory.format("Syntax error near [{0}]: the statement should have ended.", reader.peek().text));
		return inputs;
	}

	// ---------------------------------------------------------------- the data source hooks

	/**
	 * The tables (ST_TABLE) or views (ST_VIEW) whose name is name (any case; null for all), each
	 * an item with TableName, TableType and Description. A connection without a data source has
	 * none.
	 */
	public List<ConnectionSettings2> findObjects(SchemaObjectType type, String name, boolean includeViews, boolean includeSystem)
	{
		return new ArrayList<ConnectionSettings2>();
	}

	/**
	 * The rows of the table the SELECT reads; the data source may already keep only those its
	 * WHERE selects (the engine applies the WHERE again).
	 */
	protected List<ConnectionSettings2> selectRows(RecordSet query, List<FieldValue> parameters)
	{
		throw ErrorFactory.create("ExecuteException", "The table [{0}] does not exist.", query.getSelect().tableName);
	}

	/** Adds a row; answers what the data source returned for it (key columns included). */
	protected List<ConnectionSettings2> insertRow(String table, ConnectionSettings2 values)
	{
		throw ErrorFactory.create("ExecuteException", "The table [{0}] cannot be changed.", table);
	}

	/** Changes one row (as read by selectRows) to the values given. */
	protected void updateRow(String table, ConnectionSettings2 row, ConnectionSettings2 values)
	{
		throw ErrorFactory.create("ExecuteException", "The table [{0}] cannot be changed.", table);
	}

	/** Removes one row (as read by selectRows). */
	protected void deleteRow(String table, ConnectionSettings2 row)
	{
		throw ErrorFactory.create("ExecuteException", "The table [{0}] cannot be changed.", table);
	}

	// ---------------------------------------------------------------- operations

	/**
	 * Runs a stored procedure of DriverRegistry.procedureClasses: name is its full name (any
	 * case) or its last part (QBPOS for RSSBUS.QUICKBOOKSPOSADOOPS.QBPOS). Answers its rows.
	 */
	public List<ConnectionSettings2> executeProcedure(String name, ConnectionSettings2 inputs)
	{
		if (!isOpen())
			open();
		ConnectionSettings2 query = new ConnectionSettings2();
		if (inputs != null && inputs.get("Table") != null)
			query.set("Table", inputs.get("Table"));
		return runOperation(createProcedure(name), inputs, query, null);
	}

	/** The description (rsb:info) of an operation or procedure, or null when it has none. */
	static String infoOf(Object procedure)
	{
		for (String method : new String[] { "getDescription", "getInfo", "describe", "getDescriptor" })
		{
			try
			{
				return (String)procedure.getClass().getMethod(method).invoke(procedure);
			}
			catch (Exception e)
			{
				continue;
			}
		}
		return null;
	}

	/**
	 * The parameters of a stored procedure, from the inputs and outputs its description
	 * (rsb:info) declares: items with info:name, info:type (input or output), info:datatype,
	 * info:description and info:required.
	 */
	public ConnectionSettings2[] getProcedureParameters(String name)
	{
		String info = infoOf(createProcedure(name));
		Vector<ConnectionSettings2> parameters = new Vector<ConnectionSettings2>();
		if (info != null)
		{
			XmlParser parser = new XmlParser(null, null);
			parser.parse(info);
			for (int i = 0; parser.root != null && i < parser.root.getChildCount(); i++)
			{
				XmlElement element = parser.root.getChild(i);
				String kind = element.getName();
				if (!kind.equals("input") && !kind.equals("output"))
					continue;
				parser.currentElement = element;
				ConnectionSettings2 parameter = new ConnectionSettings2();
				parameter.set("info:name", parser.getAttribute("name"));
				parameter.set("info:type", kind);
				String type = parser.getAttribute("type");
				parameter.set("info:datatype", type.length() > 0 ? type : "string");
				parameter.set("info:description", parser.getAttribute("desc"));
				parameter.set("info:required", "" + (StringUtils.toBoolean(parser.getAttribute("req"), false) || StringUtils.toBoolean(parser.getAttribute("required"), false)));
				parameters.add(parameter);
			}
		}
		return parameters.toArray(new ConnectionSettings2[parameters.size()]);
	}

	/** The stored procedures of the driver (DriverRegistry.procedureClasses), none without it. */
	private static java.util.Map<String, Class> procedureClasses()
	{
		try
		{
			return (java.util.Map<String, Class>)Class.forName("IxmeZa.DriverRegistry").getField("procedureClasses").get(null);
		}
		catch (Exception e)
		{
			return new Hashtable<String, Class>();
		}
	}

	/** A new instance of the stored procedure's operation. */
	protected ExecutableOperation createProcedure(String name)
	{
		Class type = null;
		String wanted = name == null ? "" : name.trim().toUpperCase();
		for (java.util.Map.Entry<String, Class> entry : procedureClasses().entrySet())
		{
			String key = entry.getKey().toUpperCase();
			if (key.equals(wanted) || key.endsWith("." + wanted))
				type = entry.getValue();
		}
		if (type == null)
			throw ErrorFactory.create("ExecuteException", "The stored procedure [{0}] does not exist.", name);
		try
		{
			return (ExecutableOperation)type.getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw ErrorFactory.create("ExecuteException", "The stored procedure [{0}] could not be created: {1}", name, ProviderException.messageOf(e));
		}
	}

	/**
	 * Runs an operation of the script engine against this connection and answers its rows. The
	 * request's "language.service" holds the items "_connection" (connectionItem), "_query"
	 * (query, with a new _hashcode) and "_update" (update); inputs is the operation's input item.
	 */
	public List<ConnectionSettings2> runOperation(ExecutableOperation operation, ConnectionSettings2 inputs, ConnectionSettings2 query, ConnectionSettings2 update)
	{
		FeedRequest request = new FeedRequest();
		LanguageService language = new LanguageService();
		language.getParams("_connection").addAll(connectionItem());
		if (query != null)
			language.getParams("_query").addAll(query);
		if (language.getParams("_query").get("_hashcode") == null)
			language.getParams("_query").set("_hashcode", newQueryHash());
		if (update != null)
			language.getParams("_update").addAll(update);
		request.setObject("language.service", language);
		request.setObject("connection", this);
		RssBusOperations context = new RssBusOperations(request);
		ConnectionSettings2 input = context.createEmptyItem();
		if (inputs != null)
			input.addAll(inputs);
		ConnectionSettings2[] rows = context.invokeForRows(operation, input);
		List<ConnectionSettings2> result = new ArrayList<ConnectionSettings2>();
		for (ConnectionSettings2 row : rows)
			result.add(((RssBusItem)row).getParams());
		return result;
	}

	/**
	 * The "_connection" item: the properties and the ConnectionString as ConnectionPropertyAccessor
	 * gives them, ConnectionObject (getId) and _hashcode.
	 */
	protected ConnectionSettings2 connectionItem()
	{
		ConnectionSettings2 item = new ConnectionSettings2();
		ConnectionPropertyAccessor properties = new ConnectionPropertyAccessor(this);
		for (String property : properties.getNames())
			item.set(property, properties.getValue(property));
		item.set("ConnectionObject", getId());
		item.set("_hashcode", properties.getValue("_hashcode"));
		return item;
	}

	private static int queries;

	/** A hash no other running query uses (the paging state of a query is kept under it). */
	protected static synchronized String newQueryHash()
	{
		return "query-" + (++queries) + "-" + System.nanoTime();
	}
}
