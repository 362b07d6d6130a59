package IxmeZa;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The point-of-sale data source: a connection whose tables are the objects of the point-of-sale
 * program, reached through the remote connector.
 *
 * The tables are defined in the resource qbpos-tables.xml (one table element per table, its
 * columns as schema rows). Every statement on a table runs the point-of-sale operation
 * (QbPosQueryAdapter, the stored procedure QBPOS) with the table's inputs (ObjectName,
 * ObjectType, RepeatElement ...) and:
 * - SELECT: Action Get; "_query" holds Table, QueryXML (the WHERE as point-of-sale criteria,
 *   QueryXmlBuilder) and Limit; a WHERE "key = value" is given as the key input, which asks for
 *   that one object. The pages of a long answer are fetched until the operation returns none.
 * - INSERT: Action Post, the values in "_update";
 * - UPDATE: Action Merge for each row the WHERE selects, its key as input, the SET values in
 *   "_update";
 * - DELETE: Action Delete for each row the WHERE selects, its key as input.
 * The connection properties (URL, User, Password, ApplicationName, QBPOSVersion, QBPOSPractice,
 * QBPOSXMLVersion, PageSize, Timeout, Logfile, Verbosity ...) make up the "_connection" item.
 */
public class PosDataSource extends ConnectionSettings
{
	/** A table: its item (TableName, TableType, Description), the operation inputs, the columns. */
	private static final class TableDefinition
	{
		final ConnectionSettings2 item = new ConnectionSettings2();

		final ConnectionSettings2 inputs = new ConnectionSettings2();

		final List<ConnectionSettings2> columns = new ArrayList<ConnectionSettings2>();

		String keyColumn;
	}

	private static LinkedHashMap<String, TableDefinition> tables;

	/** For this package: the public ways to a connection run the licence check first. */
	PosDataSource(String name)
	{
		super(name);
	}

	// ---------------------------------------------------------------- tables

	private static synchronized LinkedHashMap<String, TableDefinition> tables()
	{
		if (tables == null)
			tables = loadTables();
		return tables;
	}

	private static LinkedHashMap<String, TableDefinition> loadTables()
	{
		String text;
		try (InputStream in = PosDataSource.class.getResourceAsStream("qbpos-tables.xml"))
		{
			if (in == null)
				throw new FunctionException("PosDataSource", "The table definitions (qbpos-tables.xml) were not found.");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] block = new byte[8192];
			for (int n; (n = in.read(block)) > 0;)
				bytes.write(block, 0, n);
			text = new String(bytes.toByteArray(), "UTF-8");
		}
		catch (java.io.IOException e)
		{
			throw new ConnectorException(e);
		}
		XmlParser parser = new XmlParser(null, null);
		parser.parse(text);
		LinkedHashMap<String, TableDefinition> loaded = new LinkedHashMap<String, TableDefinition>();
		for (int i = 0; i < parser.root.getChildCount(); i++)
		{
			XmlElement element = parser.root.getChild(i);
			if (!element.getName().equals("table"))
				continue;
			TableDefinition table = new TableDefinition();
			String name = attribute(element, "name");
			table.item.set("TableName", name);
			table.item.set("TableType", "TABLE");
			table.item.set("Description", attribute(element, "description"));
			for (int a = 0; a < element.attributes.size(); a++)
			{
				XmlAttribute attr = (XmlAttribute)element.attributes.get(a);
				String attrName = attr.getQualifiedName();
				if (!attrName.equals("name") && !attrName.equals("description") && !attrName.startsWith("xmlns"))
					table.inputs.set(attrName, attr.getValue());
			}
			for (int c = 0; c < element.getChildCount(); c++)
			{
				XmlElement col = element.getChild(c);
				if (!col.getName().equals("column"))
					continue;
				boolean isKey = StringUtils.toBoolean(attribute(col, "IsKey"), false);
				String columnName = attribute(col, "ColumnName");
				ColumnInfo column = ColumnInfo.create(null, null, name, columnName,
					StringUtils.orDefault(attribute(col, "DataType"), "string"), table.columns.size(),
					StringUtils.toInt(attribute(col, "ColumnSize"), 2000), 0, isKey,
					"" + !StringUtils.toBoolean(attribute(col, "Required"), false), attribute(col, "Description"), null,
					attribute(col, "other:xPath"), StringUtils.toBoolean(attribute(col, "IsReadOnly"), false), "false",
					StringUtils.toBoolean(attribute(col, "IsList"), false));
				column.set("Required", "" + StringUtils.toBoolean(attribute(col, "Required"), false));
				for (int a = 0; a < col.attributes.size(); a++)
				{
					XmlAttribute attr = (XmlAttribute)col.attributes.get(a);
					if (attr.getQualifiedName().startsWith("other:") && column.get(attr.getQualifiedName()) == null)
						column.set(attr.getQualifiedName(), attr.getValue());
				}
				if (isKey && table.keyColumn == null)
					table.keyColumn = columnName;
				table.columns.add(column);
			}
			loaded.put(name.toLowerCase(), table);
		}
		return loaded;
	}

	/** The attribute's value, or null when the element does not have it. */
	private static String attribute(XmlElement element, String name)
	{
		for (int i = 0; i < element.attributes.size(); i++)
		{
			XmlAttribute attr = (XmlAttribute)element.attributes.get(i);
			if (attr.getQualifiedName().equals(name))
				return attr.getValue();
		}
		return null;
	}

	private static TableDefinition table(String name)
	{
		TableDefinition table = name == null ? null : tables().get(StringUtils.normalizeName(name, true).toLowerCase());
		if (table == null)
			throw ErrorFactory.create("ExecuteException", "The table [{0}] does not exist.", name);
		return table;
	}

	/** The table's schema rows (copies). */
	@Override
	public List<ConnectionSettings2> readRows(String tableName, int mode)
	{
		List<ConnectionSettings2> columns = new ArrayList<ConnectionSettings2>();
		for (ConnectionSettings2 column : table(tableName).columns)
		{
			ColumnInfo copy = new ColumnInfo();
			copy.copyFrom(column, true);
			columns.add(copy);
		}
		return columns;
	}

	/** The tables (the point-of-sale data source has no views). */
	@Override
	public List<ConnectionSettings2> findObjects(SchemaObjectType type, String name, boolean includeViews, boolean includeSystem)
	{
		List<ConnectionSettings2> found = new ArrayList<ConnectionSettings2>();
		if (type != SchemaObjectType.ST_TABLE)
			return found;
		for (TableDefinition table : tables().values())
		{
			if (name == null || name.equalsIgnoreCase(table.item.get("TableName")))
				found.add(ConnectionSettings2.convert(table.item, false));
		}
		return found;
	}

	// ---------------------------------------------------------------- statements

	/** Opening the connection opens and closes a session of the point-of-sale program. */
	@Override
	protected void openSource()
	{
		runOperation(new TestConnectionProcedure(), null, null, null);
	}

	/**
	 * A stored procedure given a Table input also gets that table's inputs (ObjectName ...). A
	 * search the procedure starts is ended with it: its rows are those of the first page.
	 */
	@Override
	public List<ConnectionSettings2> executeProcedure(String name, ConnectionSettings2 inputs)
	{
		if (!isOpen())
			open();
		ConnectionSettings2 all = new ConnectionSettings2();
		ConnectionSettings2 query = new ConnectionSettings2();
		if (inputs != null && inputs.get("Table") != null)
		{
			all.copyFrom(table(inputs.get("Table")).inputs, true);
			query.set("Table", table(inputs.get("Table")).item.get("TableName"));
		}
		if (inputs != null)
			all.copyFrom(inputs, true);
		String hash = newQueryHash();
		query.set("_hashcode", hash);
		try
		{
			List<ConnectionSettings2> rows = runOperation(createProcedure(name), all, query, null);
			for (ConnectionSettings2 row : rows)
				row.remove("rows@next");
			return rows;
		}
		finally
		{
			endSearch(hash);
		}
	}

	@Override
	protected List<ConnectionSettings2> selectRows(RecordSet query, List<FieldValue> parameters)
	{
		SelectStatement select = query.getSelect();
		TableDefinition table = table(select.tableName);
		ConnectionSettings2 inputs = ConnectionSettings2.convert(table.inputs, false);
		inputs.set("Action", "Get");
		String key = table.keyColumn == null ? null : keyValue(select.where, table.keyColumn, parameters);
		if (key != null)
			inputs.set(table.keyColumn, key);

		// the point-of-sale query: all columns (the engine needs those of the WHERE too), the
		// same WHERE unless it compares a function's value (no point-of-sale filter does: the
		// engine picks the rows then), and the limit when the engine keeps the first rows as they come
		RecordSet fetch = new RecordSet("SELECT * FROM " + new Formatter().formatName(table.item.get("TableName")));
		if (!comparesFunction(select.where))
			fetch.getSelect().where = select.where;
		fetch.getSelect().distinct = select.distinct;
		fetch.getSelect().orderBy = select.orderBy;
		fetch.getSelect().groupBy = select.groupBy;
		fetch.getSelect().limit = select.limit;
		fetch.getSelect().offset = select.offset;
		if (select.isAggregate(getFunctions()) || fetch.getSelect().where != select.where)
			fetch.getSelect().limit = -1;
		Hashtable<String, List<ConnectionSettings2>> schema = new Hashtable<String, List<ConnectionSettings2>>();
		schema.put(table.item.get("TableName").toLowerCase(), table.columns);
		QueryContext context = new QueryContext(0, fetch, schema, parameters, new Hashtable(), this);
		QueryXmlBuilder builder = new QueryXmlBuilder();
		ConnectionSettings2 queryItem = new ConnectionSettings2();
		for (String field : builder.getFieldNames())
		{
			if (key != null && field.equalsIgnoreCase("QueryXML"))
				continue;
			String value = builder.getValue(field, context);
			if (!StringUtils.isEmpty(value))
				queryItem.set(field, value);
		}
		queryItem.set("Table", table.item.get("TableName"));
		String hash = newQueryHash();
		queryItem.set("_hashcode", hash);

		List<ConnectionSettings2> rows = new ArrayList<ConnectionSettings2>();
		try
		{
			String next = null;
			do
			{
				if (next != null)
					inputs.set("rows@next", next);
				List<ConnectionSettings2> page = runOperation(new QbPosQueryAdapter(), inputs, queryItem, null);
				next = null;
				for (ConnectionSettings2 row : page)
				{
					if (row.get("rows@next") != null)
						next = row.get("rows@next");
					row.remove("rows@next");
					rows.add(row);
				}
				if (page.isEmpty())
					next = null;
			}
			while (next != null);
		}
		finally
		{
			endSearch(hash);
		}
		return rows;
	}

	/** Closes the search kept for the query if the operation did not (it failed on the way). */
	private static void endSearch(String hash)
	{
		Object search = BaseQbposHandler.sessions.remove(hash);
		if (search instanceof QbposRequestBuilder)
		{
			try
			{
				((QbposRequestBuilder)search).disconnect();
			}
			catch (RuntimeException e)
			{
				// the query's own error (if any) is the one reported
			}
		}
	}

	/** Whether a comparison of the WHERE has a function on either side. */
	private static boolean comparesFunction(Encodable where)
	{
		if (where instanceof LogicalExpression)
			return comparesFunction(((LogicalExpression)where).left) || comparesFunction(((LogicalExpression)where).right);
		return where instanceof ComparisonExpression && (((ComparisonExpression)where).leftFunction != null || ((ComparisonExpression)where).rightFunction != null);
	}

	/** The value a WHERE "key = value" (alone or in a chain of ANDs) gives the key, or null. */
	private static String keyValue(Encodable where, String key, List<FieldValue> parameters)
	{
		if (where instanceof LogicalExpression)
		{
			LogicalExpression and = (LogicalExpression)where;
			if (and.operator != LogicalOperator.And)
				return null;
			String left = keyValue(and.left, key, parameters);
			return left != null ? left : keyValue(and.right, key, parameters);
		}
		if (!(where instanceof ComparisonExpression))
			return null;
		ComparisonExpression comparison = (ComparisonExpression)where;
		if (!comparison.operator.equals("=") || comparison.leftFunction != null || comparison.rightFunction != null
			|| comparison.column == null || !comparison.column.isColumn() || comparison.value == null
			|| (comparison.value instanceof FieldDescriptor && ((FieldDescriptor)comparison.value).isColumn()))
			return null;
		String column = comparison.column.columnName != null ? comparison.column.columnName : comparison.column.text;
		if (!key.equalsIgnoreCase(StringUtils.normalizeName(column, true)))
			return null;
		return FieldDescriptor.literalValue(comparison.value, parameters);
	}

	@Override
	protected List<ConnectionSettings2> insertRow(String tableName, ConnectionSettings2 values)
	{
		TableDefinition table = table(tableName);
		ConnectionSettings2 inputs = ConnectionSettings2.convert(table.inputs, false);
		inputs.set("Action", "Post");
		List<ConnectionSettings2> rows = runOperation(new QbPosQueryAdapter(), inputs, tableQuery(table), values);
		for (ConnectionSettings2 row : rows)
			row.remove("rows@next");
		return rows;
	}

	@Override
	protected void updateRow(String tableName, ConnectionSettings2 row, ConnectionSettings2 values)
	{
		TableDefinition table = table(tableName);
		ConnectionSettings2 inputs = ConnectionSettings2.convert(table.inputs, false);
		inputs.set("Action", "Merge");
		inputs.set(table.keyColumn, row.get(table.keyColumn));
		runOperation(new QbPosQueryAdapter(), inputs, tableQuery(table), values);
	}

	@Override
	protected void deleteRow(String tableName, ConnectionSettings2 row)
	{
		TableDefinition table = table(tableName);
		ConnectionSettings2 inputs = ConnectionSettings2.convert(table.inputs, false);
		inputs.set("Action", "Delete");
		inputs.set(table.keyColumn, row.get(table.keyColumn));
		runOperation(new QbPosQueryAdapter(), inputs, tableQuery(table), new ConnectionSettings2());
	}

	private static ConnectionSettings2 tableQuery(TableDefinition table)
	{
		ConnectionSettings2 query = new ConnectionSettings2();
		query.set("Table", table.item.get("TableName"));
		return query;
	}
}
