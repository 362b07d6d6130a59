package IxmeZa;

public class LenFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='LEN(string_expression)' desc='Returns the number of characters of the string expression, excluding trailing blanks.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='string_expression' desc='The string expression.' required='true' />"
			+ "<output desc='The number of characters.' xs:type='int'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("LEN", "You must set one parameter.");
		if (args[0] == null)
			return null;
		int end = args[0].length();
		while (end > 0 && args[0].charAt(end - 1) == ' ')
			end--;
		return "" + end;
	}
}
