package IxmeZa;

/**
 * A node of a parsed formula (Formula): a literal, or an operator over other nodes. compute
 * gives a Double, an Integer or Long, a Boolean, or the text "#Error!" when an operand is not a
 * number.
 */
abstract class ExpressionNode
{
	/** The kinds of value a node gives (getType). */
	public static final int NUMBER = 1;

	public static final int BOOLEAN = 2;

	/** Position of the node in the formula text (1-based). */
	protected final int index;

	protected ExpressionNode(int index)
	{
		this.index = index;
	}

	protected abstract Object compute(String[] args) throws EvaluationException;

	public abstract int getType();

	/** Whether the value can be used as a number: a number, a boolean (1 or 0) or numeric text. */
	protected boolean isNumber(Object value)
	{
		if (value instanceof Number || value instanceof Boolean)
			return true;
		try
		{
			Double.parseDouble(String.valueOf(value).trim());
			return value != null;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	protected double toNumber(Object value)
	{
		if (value instanceof Boolean)
			return ((Boolean)value).booleanValue() ? 1 : 0;
		return value instanceof Number ? ((Number)value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
	}
}
