package IxmeZa;

/**
 * Base of the script value formatters ([rss:attr | name(args)]): a formatter formats one value
 * with its arguments, in evaluate or format. As a SQL function (FunctionAdapter counts the value
 * as one more argument) the value comes first: values[0] is the value, values[1..] the arguments.
 */
public abstract class DirectoryFormatterBase implements FormatterInfo
{
	public String evaluate(String value, String[] args) throws FunctionException
	{
		return format(value, args);
	}

	public String format(String value, String[] args) throws FunctionException
	{
		return apply(value, args);
	}

	/** The third name formatters give the method (evaluate calls format, format calls apply). */
	public String apply(String value, String[] args) throws FunctionException
	{
		throw ErrorFactory.create(StringUtils.getFunctionName(this), "The formatter does not format values.");
	}

	public String evaluate(String[] values, String[] argTypes) throws FunctionException
	{
		String[] args = new String[values.length > 0 ? values.length - 1 : 0];
		System.arraycopy(values, values.length - args.length, args, 0, args.length);
		return evaluate(values.length > 0 ? values[0] : null, args);
	}
}
