package IxmeZa;

import java.util.Iterator;
import java.util.List;

/** DELETE [FROM] table [WHERE condition]. */
public class DeleteRequest extends SqlRequest
{
	public DeleteRequest()
	{
	}

	public DeleteRequest(TokenReader reader)
	{
		reader.accept("FROM");
		parseTableName(reader);
		parseWhereClause(reader);
	}

	/** Removes the rows that satisfy the condition; returns how many were removed. */
	public int apply(List<ConnectionSettings2> rows, List<FieldValue> parameters, FunctionProvider functions)
	{
		int count = 0;
		for (Iterator<ConnectionSettings2> it = rows.iterator(); it.hasNext();)
		{
			if (ComparisonExpression.matches(where, it.next(), parameters, functions))
			{
				it.remove();
				count++;
			}
		}
		return count;
	}

	@Override
	public String toSql(Formatter formatter)
	{
		StringBuilder sql = new StringBuilder("DELETE FROM ").append(formatter.formatName(tableName));
		appendWhere(sql, formatter);
		return sql.toString();
	}
}
