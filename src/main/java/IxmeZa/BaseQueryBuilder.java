package IxmeZa;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a parsed SELECT to the "_query" inputs of an operation: each field name it lists gets the
 * value getValue computes from the query context. This base gives Table (the table queried) and
 * Limit (the number of rows the source may stop after: LIMIT plus OFFSET when the engine needs
 * no other rows, that is when the query has no ORDER BY, GROUP BY, DISTINCT or aggregate).
 */
public class BaseQueryBuilder
{
	public List<String> getFieldNames()
	{
		List<String> names = new ArrayList<String>();
		names.add("Table");
		names.add("Limit");
		return names;
	}

	/** The value of the field for the query, "" when it has none. */
	public String getValue(String field, QueryContext context)
	{
		SelectStatement select = context.query == null ? null : context.query.getSelect();
		if (select == null)
			return "";
		if (field.equalsIgnoreCase("Table"))
			return select.tableName == null ? "" : select.tableName;
		if (field.equalsIgnoreCase("Limit"))
		{
			boolean allRowsNeeded = !select.orderBy.isEmpty() || !select.groupBy.isEmpty() || select.distinct
				|| select.isAggregate(context.source == null ? null : context.source.getFunctions());
			return select.limit < 0 || allRowsNeeded ? "" : String.valueOf(select.limit + select.offset);
		}
		return "";
	}
}
