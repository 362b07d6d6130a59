package IxmeZa;

import java.util.ArrayList;

/**
 * SELECT [DISTINCT] [TOP n] item, ... [FROM table [alias]] [WHERE condition] [GROUP BY operand, ...]
 * [ORDER BY operand [ASC|DESC], ...] [LIMIT n [OFFSET m] | LIMIT m, n | OFFSET m ROWS FETCH NEXT n ROWS ONLY].
 * columns holds the select list; limit is -1 when there is none.
 */
public class SelectStatement extends SqlRequest
{
	/** One ORDER BY entry. */
	public static class OrderItem
	{
		public FieldDescriptor field;

		public boolean descending;

		public OrderItem(FieldDescriptor field, boolean descending)
		{
			this.field = field;
			this.descending = descending;
		}
	}

	public boolean distinct;

	public String tableAlias;

	public ArrayList<FieldDescriptor> groupBy = new ArrayList<FieldDescriptor>();

	public ArrayList<OrderItem> orderBy = new ArrayList<OrderItem>();

	public int limit = -1;

	public int offset;

	public SelectStatement()
	{
	}

	public SelectStatement(TokenReader reader)
	{
		distinct = reader.accept("DISTINCT");
		if (reader.accept("TOP"))
			limit = SqlParser.readCount(reader);
		do
		{
			FieldDescriptor column = SqlParser.parseOperand(reader);
			String alias = column.isStar() ? null : SqlParser.readAlias(reader);
			if (alias != null)
			{
				column.alias = alias;
				mappings.put(alias, column.name);
			}
			else if (column instanceof FunctionCall)
				column.alias = ValueLookup.buildExprName((FunctionCall)column);
			columns.add(column);
		}
		while (reader.accept(","));
		if (reader.accept("FROM"))
		{
			parseTableName(reader);
			tableAlias = SqlParser.readAlias(reader);
		}
		parseWhereClause(reader);
		if (reader.accept("GROUP"))
		{
			reader.expect("BY");
			do
				groupBy.add(SqlParser.parseOperand(reader));
			while (reader.accept(","));
		}
		if (reader.accept("ORDER"))
		{
			reader.expect("BY");
			do
			{
				FieldDescriptor field = SqlParser.parseOperand(reader);
				boolean descending = reader.accept("DESC");
				if (!descending)
					reader.accept("ASC");
				orderBy.add(new OrderItem(field, descending));
			}
			while (reader.accept(","));
		}
		if (reader.accept("LIMIT"))
		{
			limit = SqlParser.readCount(reader);
			if (reader.accept("OFFSET"))
				offset = SqlParser.readCount(reader);
			else if (reader.accept(","))
			{
				offset = limit;
				limit = SqlParser.readCount(reader);
			}
		}
		else if (reader.accept("OFFSET"))
		{
			offset = SqlParser.readCount(reader);
			if (!reader.accept("ROWS"))
				reader.accept("ROW");
			if (reader.accept("FETCH"))
			{
				if (!reader.accept("NEXT"))
					reader.expect("FIRST");
				limit = SqlParser.readCount(reader);
				if (!reader.accept("ROWS"))
					reader.expect("ROW");
				reader.expect("ONLY");
			}
		}
	}

	/** Whether the select list aggregates rows (or GROUP BY is given). */
	public boolean isAggregate(FunctionProvider functions)
	{
		if (!groupBy.isEmpty())
			return true;
		for (FieldDescriptor column : columns)
			if (column instanceof FunctionCall && ((FunctionCall)column).containsAggregate(functions))
				return true;
		return false;
	}

	@Override
	public String toSql(Formatter formatter)
	{
		StringBuilder sql = new StringBuilder("SELECT ");
		if (distinct)
			sql.append("DISTINCT ");
		for (int i = 0; i < columns.size(); i++)
		{
			FieldDescriptor column = columns.get(i);
			sql.append(i > 0 ? ", " : "").append(TokenReader.quote(column, formatter));
			if (column.alias != null && mappings.containsKey(column.alias))
				sql.append(" AS ").append(formatter.formatName(column.alias));
		}
		if (tableName != null)
		{
			sql.append(" FROM ").append(formatter.formatName(tableName));
			if (tableAlias != null)
				sql.append(' ').append(formatter.formatName(tableAlias));
		}
		appendWhere(sql, formatter);
		for (int i = 0; i < groupBy.size(); i++)
			sql.append(i == 0 ? " GROUP BY " : ", ").append(TokenReader.quote(groupBy.get(i), formatter));
		for (int i = 0; i < orderBy.size(); i++)
		{
			OrderItem item = orderBy.get(i);
			sql.append(i == 0 ? " ORDER BY " : ", ").append(TokenReader.quote(item.field, formatter));
			if (item.descending)
				sql.append(" DESC");
		}
		if (limit >= 0)
			sql.append(" LIMIT ").append(limit);
		if (offset > 0)
			sql.append(" OFFSET ").append(offset);
		return sql.toString();
	}
}
