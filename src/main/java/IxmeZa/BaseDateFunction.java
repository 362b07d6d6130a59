package IxmeZa;

/**
 * Base of the SQL scalar functions (ABS, LEN, DATEADD...): a function takes its argument values
 * (null for NULL) and returns its value as a string. As a FormatterInfo it is called by
 * FunctionAdapter with the argument values first and their type names second.
 */
public abstract class BaseDateFunction implements FormatterInfo
{
	public abstract String evaluate(String[] args) throws FunctionException;

	public String evaluate(String[] args, String[] argTypes) throws FunctionException
	{
		return evaluate(args == null ? new String[0] : args);
	}
}
