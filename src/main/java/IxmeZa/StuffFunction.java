package IxmeZa;

public class StuffFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='STUFF(character_expression, start, length, replaceWith_expression)' desc='Deletes the specified number of characters at the one-based start and inserts the replacement there.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='character_expression' desc='The character expression.' required='true' />"
			+ "<input name='start' desc='The one-based position where the deletion starts.' required='true' />"
			+ "<input name='length' desc='The number of characters to delete.' required='true' />"
			+ "<input name='replaceWith_expression' desc='The characters to insert.' required='true' />"
			+ "<output desc='The changed string. A value of null is returned when start or length is out of range.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 4)
			throw ErrorFactory.create("STUFF", "You must set four parameters.");
		if (args[0] == null || args[1] == null || args[2] == null)
			return null;
		int start = SqlMathUtil.parseInt("STUFF", args[1]);
		int length = SqlMathUtil.parseInt("STUFF", args[2]);
		if (start < 1 || start > args[0].length() || length < 0)
			return null;
		int end = (int)Math.min(args[0].length(), (long)start - 1 + length);
		return args[0].substring(0, start - 1) + (args[3] == null ? "" : args[3]) + args[0].substring(end);
	}
}
