package IxmeZa;

public class ReverseFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='REVERSE(string_expression)' desc='Returns the characters of the string in reverse order.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='string_expression' desc='The string expression.' required='true' />"
			+ "<output desc='The reversed string.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("REVERSE", "You must set one parameter.");
		return args[0] == null ? null : new StringBuilder(args[0]).reverse().toString();
	}
}
