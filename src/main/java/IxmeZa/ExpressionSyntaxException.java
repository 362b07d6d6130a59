package IxmeZa;

/** A formula (Formula.parse) that cannot be read; the position (1-based) points at the fault. */
public class ExpressionSyntaxException extends EvaluationException
{
	private final int position;

	public ExpressionSyntaxException(String message, int position)
	{
		super(message);
		this.position = position;
	}

	public int getPosition()
	{
		return position;
	}
}
