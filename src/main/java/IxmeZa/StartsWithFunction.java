package IxmeZa;

public class StartsWithFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='STARTSWITH(character_expression, character_prefix)' desc='Returns 1 if the character expression starts with the prefix; otherwise, 0.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='character_expression' desc='The character expression.' required='true' />"
			+ "<input name='character_prefix' desc='The prefix to test.' required='true' />"
			+ "<output desc='Returns 1 if the character expression starts with the prefix; otherwise, 0.' xs:type='int'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2)
			throw ErrorFactory.create("STARTSWITH", "Two parameters are required.");
		if (args[0] == null || args[1] == null)
			return null;
		return args[0].startsWith(args[1]) ? "1" : "0";
	}
}
