package IxmeZa;

import java.util.ArrayList;

/**
 * A SELECT, INSERT, UPDATE or DELETE statement. columns holds the select list, or the columns
 * an INSERT or UPDATE assigns (each with its columnName and value).
 */
public abstract class SqlRequest extends QueryClause
{
	public ArrayList<FieldDescriptor> columns = new ArrayList<FieldDescriptor>();

	/** The parameter markers (@name, or @1, @2, ... for '?') the statement uses, in order. */
	public ArrayList<Token> getParameters()
	{
		ArrayList<Token> found = new ArrayList<Token>();
		for (FieldDescriptor column : columns)
		{
			collect(column, found);
			collect(column.value, found);
		}
		collect(where, found);
		return found;
	}

	private static void collect(Object node, ArrayList<Token> found)
	{
		if (node instanceof FunctionCall)
		{
			for (FieldDescriptor argument : ((FunctionCall)node).arguments)
				collect(argument, found);
		}
		else if (node instanceof FieldList)
		{
			FieldList list = (FieldList)node;
			for (int i = 0; i < list.size(); i++)
				collect(list.get(i), found);
		}
		else if (node instanceof Token)
		{
			if (((Token)node).isParameter() && !found.contains(node))
				found.add((Token)node);
		}
		else if (node instanceof ComparisonExpression)
		{
			collect(((ComparisonExpression)node).column, found);
			collect(((ComparisonExpression)node).value, found);
		}
		else if (node instanceof LogicalExpression)
		{
			collect(((LogicalExpression)node).left, found);
			collect(((LogicalExpression)node).right, found);
		}
	}

	/** Writes the assignment list "name = value, ..." of an UPDATE. */
	protected void appendAssignments(StringBuilder sql, Formatter formatter)
	{
		for (int i = 0; i < columns.size(); i++)
		{
			FieldDescriptor column = columns.get(i);
			sql.append(i > 0 ? ", " : "").append(formatter.formatName(column.columnName)).append(" = ").append(TokenReader.quote(column.value, formatter));
		}
	}
}
