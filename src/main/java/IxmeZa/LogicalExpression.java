package IxmeZa;

import java.util.List;

/** Two WHERE conditions joined by AND or OR. */
public class LogicalExpression extends Encodable
{
	public Encodable left;

	public Encodable right;

	public LogicalOperator operator;

	public LogicalExpression(Encodable left, LogicalOperator operator, Encodable right)
	{
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	/** Whether the row satisfies the condition. */
	public boolean matches(ConnectionSettings2 row, List<FieldValue> parameters, FunctionProvider functions)
	{
		boolean first = ComparisonExpression.matches(left, row, parameters, functions);
		if (operator == LogicalOperator.And)
			return first && ComparisonExpression.matches(right, row, parameters, functions);
		return first || ComparisonExpression.matches(right, row, parameters, functions);
	}

	@Override
	public boolean isComplete()
	{
		return left != null && right != null && operator != null && left.isComplete() && right.isComplete();
	}

	@Override
	public Encodable copy()
	{
		return new LogicalExpression(left == null ? null : left.copy(), operator, right == null ? null : right.copy());
	}

	@Override
	public void appendTo(StringBuilder text, Formatter fmt)
	{
		appendSide(left, text, fmt);
		text.append(operator == LogicalOperator.And ? " AND " : " OR ");
		appendSide(right, text, fmt);
	}

	private void appendSide(Encodable side, StringBuilder text, Formatter fmt)
	{
		boolean group = side instanceof LogicalExpression && ((LogicalExpression)side).operator != operator;
		if (group)
			text.append('(');
		side.appendTo(text, fmt);
		if (group)
			text.append(')');
	}

	/** The condition evaluated with the provider's functions and no row: TRUE or FALSE. */
	@Override
	public Object readFrom(FunctionProvider context) throws Exception
	{
		return Boolean.valueOf(matches(null, null, context));
	}

	/** A condition holds no value that could be assigned. */
	@Override
	public void writeTo(FunctionProvider context) throws Exception
	{
		throw new FunctionException("sqlSyntaxException", "A condition cannot be assigned a value.");
	}

	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder();
		appendTo(text, new Formatter());
		return text.toString();
	}
}
