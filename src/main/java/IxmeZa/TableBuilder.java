package IxmeZa;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds the result of a SELECT from the rows it selected: the select list ('*', columns,
 * literals, parameters, function calls and the aggregates COUNT, COUNT(DISTINCT), SUM, AVG, MIN,
 * MAX and TOTAL, with or without GROUP BY), DISTINCT, ORDER BY, and LIMIT / TOP with OFFSET.
 * The columns of the source table come from its schema rows (ColumnInfo items).
 */
public class TableBuilder
{
	/** One result row with the rows it came from. */
	private static final class Entry
	{
		String[] values;
		List<ConnectionSettings2> group;

		ConnectionSettings2 first()
		{
			return group.isEmpty() ? null : group.get(0);
		}
	}

	/**
	 * The result of the query over rows that already satisfy its condition. rowsByTable holds
	 * the schema rows of each table by lower-case name; the source's functions evaluate calls.
	 */
	public static QueryResult build(List<ConnectionSettings2> rows, Hashtable<String, List<ConnectionSettings2>> rowsByTable, RecordSet query, ConnectionSettings source)
	{
		SelectStatement select = query.getSelect();
		List<ConnectionSettings2> schema = select.tableName == null || rowsByTable == null ? null : rowsByTable.get(select.tableName.toLowerCase());
		return project(select, rows, schema, null, source == null ? null : source.getFunctions());
	}

	/**
	 * A result set of fixed values: values holds the rows one after the other, columns.length
	 * values each. logger (the connection, or null) logs each row read.
	 */
	public static Table build(String[] values, ColumnDef[] columns, ItemListener2 logger)
	{
		return new Table(values, columns, logger);
	}

	/** The same as build(values, columns, logger). */
	public static Table createResultSet(String[] values, ColumnDef[] columns, ItemListener2 logger)
	{
		return build(values, columns, logger);
	}

	/** The result of a statement that returns no rows but the number it affected. */
	public static QueryResult buildCount(int n)
	{
		return new QueryResult(new ArrayList<ConnectionSettings2>(), new ArrayList<ConnectionSettings2>(), n);
	}

	/**
	 * Runs the query over the rows the caller provides: keeps those that satisfy the WHERE
	 * condition, then builds the result. schema (the table's ColumnInfo rows) may be null, and
	 * '*' then lists the attributes of the rows.
	 */
	public static QueryResult select(SelectStatement select, List<ConnectionSettings2> rows, List<ConnectionSettings2> schema, List<FieldValue> parameters, FunctionProvider functions)
	{
		List<ConnectionSettings2> matching = new ArrayList<ConnectionSettings2>();
		for (ConnectionSettings2 row : rows)
			if (ComparisonExpression.matches(select.where, row, parameters, functions))
				matching.add(row);
		return project(select, matching, schema, parameters, functions);
	}

	private static QueryResult project(SelectStatement select, List<ConnectionSettings2> rows, List<ConnectionSettings2> schema,
		final List<FieldValue> parameters, final FunctionProvider functions)
	{
		if (schema == null)
			schema = new TableData(null, rows).getColumns();
		// the select list with '*' expanded
		final List<FieldDescriptor> items = new ArrayList<FieldDescriptor>();
		List<ConnectionSettings2> resultColumns = new ArrayList<ConnectionSettings2>();
		for (FieldDescriptor column : select.columns)
		{
			if (column.isStar())
			{
				for (ConnectionSettings2 schemaRow : schema)
				{
					String name = schemaRow.get("ColumnName");
					FieldDescriptor field = new FieldDescriptor(name, true, ValueType.Identifier);
					field.columnName = name;
					items.add(field);
					resultColumns.add(describe(field, name, schemaRow, select.tableName, resultColumns.size()));
				}
			}
			else
			{
				items.add(column);
				resultColumns.add(describe(column, outputName(column), findColumn(schema, column), select.tableName, resultColumns.size()));
			}
		}
		final String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = resultColumns.get(i).get("ColumnName");

		// one entry per row, or per group when the select list aggregates
		final boolean grouped = select.isAggregate(functions);
		List<Entry> entries = new ArrayList<Entry>();
		if (grouped)
		{
			LinkedHashMap<String, List<ConnectionSettings2>> groups = new LinkedHashMap<String, List<ConnectionSettings2>>();
			if (select.groupBy.isEmpty())
				groups.put("", rows);
			for (ConnectionSettings2 row : select.groupBy.isEmpty() ? new ArrayList<ConnectionSettings2>() : rows)
			{
				StringBuilder key = new StringBuilder();
				for (FieldDescriptor field : select.groupBy)
				{
					String value = field.evaluate(row, parameters, functions);
					key.append(value == null ? "\u0001" : value.toLowerCase()).append('\u0000');
				}
				List<ConnectionSettings2> group = groups.get(key.toString());
				if (group == null)
					groups.put(key.toString(), group = new ArrayList<ConnectionSettings2>());
				group.add(row);
			}
			for (List<ConnectionSettings2> group : groups.values())
			{
				Entry entry = new Entry();
				entry.group = group;
				entry.values = new String[items.size()];
				for (int i = 0; i < items.size(); i++)
					entry.values[i] = evaluateGroup(items.get(i), group, parameters, functions);
				entries.add(entry);
			}
		}
		else
		{
			for (ConnectionSettings2 row : rows)
			{
				Entry entry = new Entry();
				entry.group = Collections.singletonList(row);
				entry.values = new String[items.size()];
				for (int i = 0; i < items.size(); i++)
					entry.values[i] = items.get(i).evaluate(row, parameters, functions);
				entries.add(entry);
			}
		}

		if (select.distinct)
		{
			HashSet<List<String>> seen = new HashSet<List<String>>();
			List<Entry> unique = new ArrayList<Entry>();
			for (Entry entry : entries)
			{
				List<String> key = new ArrayList<String>();
				for (String value : entry.values)
					key.add(value == null ? null : value.toLowerCase());
				if (seen.add(key))
					unique.add(entry);
			}
			entries = unique;
		}

		if (!select.orderBy.isEmpty())
		{
			final List<SelectStatement.OrderItem> order = select.orderBy;
			Collections.sort(entries, new Comparator<Entry>()
			{
				public int compare(Entry a, Entry b)
				{
					for (SelectStatement.OrderItem item : order)
					{
						String x = sortValue(item.field, a, names, grouped, parameters, functions);
						String y = sortValue(item.field, b, names, grouped, parameters, functions);
						int result = x == null ? (y == null ? 0 : -1) : y == null ? 1 : ComparisonExpression.compareValues(x, y);
						if (result != 0)
							return item.descending ? -result : result;
					}
					return 0;
				}
			});
		}

		int from = Math.min(select.offset, entries.size());
		int to = select.limit < 0 ? entries.size() : Math.min(entries.size(), from + select.limit);
		List<ConnectionSettings2> result = new ArrayList<ConnectionSettings2>();
		for (Entry entry : entries.subList(from, to))
		{
			ConnectionSettings2 row = new ConnectionSettings2();
			for (int i = 0; i < names.length; i++)
				if (entry.values[i] != null)
					row.set(names[i], entry.values[i]);
			result.add(row);
		}
		return new QueryResult(resultColumns, result, -1);
	}

	private static String outputName(FieldDescriptor column)
	{
		if (column.alias != null)
			return column.alias;
		if (column instanceof FunctionCall)
			return ValueLookup.buildExprName((FunctionCall)column);
		return column.isColumn() ? column.columnName : column.text;
	}

	/** The schema row of the column the operand names, or null. */
	private static ConnectionSettings2 findColumn(List<ConnectionSettings2> schema, FieldDescriptor column)
	{
		FieldDescriptor target = column;
		if (column instanceof FunctionCall && ((FunctionCall)column).arguments.size() > 0)
			target = ((FunctionCall)column).arguments.get(0);
		if (!target.isColumn())
			return null;
		for (ConnectionSettings2 schemaRow : schema)
			if (target.columnName.equalsIgnoreCase(schemaRow.get("ColumnName")))
				return schemaRow;
		return null;
	}

	/** The schema row of a result column. */
	private static ConnectionSettings2 describe(FieldDescriptor column, String name, ConnectionSettings2 source, String tableName, int ordinal)
	{
		String type = "string";
		if (column instanceof FunctionCall)
		{
			String function = column.name.toUpperCase();
			if (function.startsWith("COUNT"))
				type = "int";
			else if (function.equals("SUM") || function.equals("AVG") || function.equals("TOTAL"))
				type = "double";
			else if ((function.equals("MIN") || function.equals("MAX")) && source != null && source.get("DataType") != null)
				type = source.get("DataType");
			return ColumnInfo.create(null, null, tableName, name, type, ordinal, 2000, 0, false, "true", "", "", null, true, "false", false);
		}
		if (source != null && column.isColumn())
		{
			ColumnInfo copy = new ColumnInfo();
			copy.copyFrom(source, true);
			copy.set("ColumnName", name);
			copy.set("ColumnOrdinal", String.valueOf(ordinal));
			return copy;
		}
		if (column.type == ValueType.UnquotedStr)
			type = column.text.contains(".") || column.text.toLowerCase().contains("e") ? "double" : "int";
		else if (column.type == ValueType.Bool)
			type = "boolean";
		return ColumnInfo.create(null, null, tableName, name, type, ordinal, 2000, 0, false, "true", "", "", null, column.isColumn() ? false : true, "false", false);
	}

	private static String sortValue(FieldDescriptor field, Entry entry, String[] names, boolean grouped, List<FieldValue> parameters, FunctionProvider functions)
	{
		if (field.type == ValueType.UnquotedStr)
		{
			int index = Integer.parseInt(field.text);
			if (index < 1 || index > names.length)
				throw ErrorFactory.create("sqlSyntaxException", "The ORDER BY position {0} is out of range.", field.text);
			return entry.values[index - 1];
		}
		if (field.isColumn() && field.tableName == null)
			for (int i = 0; i < names.length; i++)
				if (names[i].equalsIgnoreCase(field.columnName))
					return entry.values[i];
		if (grouped)
			return evaluateGroup(field, entry.group, parameters, functions);
		return field.evaluate(entry.first(), parameters, functions);
	}

	/** The value of an operand over a group of rows: aggregates run over the group. */
	private static String evaluateGroup(FieldDescriptor field, List<ConnectionSettings2> group, List<FieldValue> parameters, FunctionProvider functions)
	{
		if (field instanceof FunctionCall)
		{
			FunctionCall call = (FunctionCall)field;
			if (call.isAggregate(functions))
				return aggregate(call, group, parameters, functions);
			if (call.containsAggregate(functions))
			{
				List<String> values = new ArrayList<String>();
				for (FieldDescriptor argument : call.arguments)
					values.add(evaluateGroup(argument, group, parameters, functions));
				return call.call(values, functions);
			}
		}
		return field.evaluate(group.isEmpty() ? null : group.get(0), parameters, functions);
	}

	private static String aggregate(FunctionCall call, List<ConnectionSettings2> group, List<FieldValue> parameters, FunctionProvider functions)
	{
		String name = call.name.toUpperCase();
		FieldDescriptor argument = call.arguments.isEmpty() ? null : call.arguments.get(0);
		if (name.equals("COUNT") && (argument == null || argument.isStar()))
			return String.valueOf(group.size());
		if (argument == null || argument.isStar())
			throw ErrorFactory.create("sqlSyntaxException", "The aggregate {0} needs a value to aggregate.", name);
		List<String> values = new ArrayList<String>();
		for (ConnectionSettings2 row : group)
		{
			String value = argument.evaluate(row, parameters, functions);
			if (value != null)
				values.add(value);
		}
		if (name.equals("COUNT"))
			return String.valueOf(values.size());
		if (name.equals("COUNT_DISTINCT"))
		{
			HashSet<String> distinct = new HashSet<String>();
			for (String value : values)
				distinct.add(value.toLowerCase());
			return String.valueOf(distinct.size());
		}
		if (name.equals("MIN") || name.equals("MAX"))
		{
			String best = null;
			for (String value : values)
			{
				int order = best == null ? 0 : ComparisonExpression.compareValues(value, best);
				if (best == null || (name.equals("MIN") ? order < 0 : order > 0))
					best = value;
			}
			return best;
		}
		if (name.equals("SUM") || name.equals("AVG") || name.equals("TOTAL"))
		{
			BigDecimal sum = BigDecimal.ZERO;
			for (String value : values)
			{
				BigDecimal number = ComparisonExpression.toNumber(value);
				if (number == null)
					throw ErrorFactory.create("", "{0} cannot aggregate the value [{1}]: it is not a number.", name, value);
				sum = sum.add(number);
			}
			if (values.isEmpty())
				return name.equals("TOTAL") ? "0" : null;
			if (name.equals("AVG"))
				sum = sum.divide(new BigDecimal(values.size()), MathContext.DECIMAL64);
			return sum.stripTrailingZeros().toPlainString();
		}
		throw ErrorFactory.create("rsb:function", "The aggregate {0} is not supported.", name);
	}
}
