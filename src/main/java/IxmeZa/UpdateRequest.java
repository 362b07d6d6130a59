package IxmeZa;

import java.util.List;

/** UPDATE table SET column = value, ... [WHERE condition]. */
public class UpdateRequest extends SqlRequest
{
	public UpdateRequest()
	{
	}

	public UpdateRequest(TokenReader reader)
	{
		parseTableName(reader);
		reader.expect("SET");
		do
		{
			Token name = reader.peek();
			String columnName = SqlParser.readName(reader);
			reader.expect("=");
			FieldDescriptor column = new FieldDescriptor(columnName, name.quoted, ValueType.Identifier);
			column.columnName = columnName;
			column.value = SqlParser.parseOperand(reader);
			columns.add(column);
		}
		while (reader.accept(","));
		parseWhereClause(reader);
	}

	/** Assigns the values to the rows that satisfy the condition; returns how many rows changed. */
	public int apply(List<ConnectionSettings2> rows, List<FieldValue> parameters, FunctionProvider functions)
	{
		int count = 0;
		for (ConnectionSettings2 row : rows)
		{
			if (!ComparisonExpression.matches(where, row, parameters, functions))
				continue;
			String[] values = new String[columns.size()];
			for (int i = 0; i < values.length; i++)
				values[i] = FieldDescriptor.valueOf(columns.get(i).value, row, parameters, functions);
			for (int i = 0; i < values.length; i++)
			{
				String key = StringUtils.normalizeName(columns.get(i).columnName, true);
				if (values[i] == null)
					row.remove(key);
				else
					row.set(key, values[i]);
			}
			count++;
		}
		return count;
	}

	@Override
	public String toSql(Formatter formatter)
	{
		StringBuilder sql = new StringBuilder("UPDATE ").append(formatter.formatName(tableName)).append(" SET ");
		appendAssignments(sql, formatter);
		appendWhere(sql, formatter);
		return sql.toString();
	}
}
