package IxmeZa;

public class RightFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='RIGHT(character_expression, integer_expression)' desc='Returns the right part of the character expression with the specified number of characters.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='character_expression' desc='The character expression.' required='true' />"
			+ "<input name='integer_expression' desc='The number of characters to return.' required='true' />"
			+ "<output desc='The right part of the string.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2)
			throw ErrorFactory.create("RIGHT", "Two parameters are required.");
		if (args[0] == null || args[1] == null)
			return null;
		int length = SqlMathUtil.parseInt("RIGHT", args[1]);
		if (length < 0)
			throw ErrorFactory.create("RIGHT", "Invalid length parameter passed to the right function.");
		return args[0].substring(args[0].length() - Math.min(length, args[0].length()));
	}
}
