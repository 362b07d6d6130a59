package IxmeZa;

public class RtrimFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='RTRIM(character_expression)' desc='Returns the character expression with trailing blanks removed.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='character_expression' desc='The character expression.' required='true' />"
			+ "<output desc='The character expression with trailing blanks removed.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("RTRIM", "You must set one parameter.");
		if (args[0] == null)
			return null;
		return args[0].stripTrailing();
	}
}
