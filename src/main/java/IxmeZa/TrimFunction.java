package IxmeZa;

public class TrimFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='TRIM(character_expression)' desc='Returns the character expression with leading and trailing blanks removed.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='character_expression' desc='The character expression.' required='true' />"
			+ "<output desc='The character expression with leading and trailing blanks removed.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("TRIM", "You must set one parameter.");
		if (args[0] == null)
			return null;
		return args[0].strip();
	}
}
