package IxmeZa;

public class EndsWithFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='ENDSWITH(character_expression, character_suffix)' desc='Returns 1 if the character expression ends with the suffix; otherwise, 0.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='character_expression' desc='The character expression.' required='true' />"
			+ "<input name='character_suffix' desc='The suffix to test.' required='true' />"
			+ "<output desc='Returns 1 if the character expression ends with the suffix; otherwise, 0.' xs:type='int'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2)
			throw ErrorFactory.create("ENDSWITH", "Two parameters are required.");
		if (args[0] == null || args[1] == null)
			return null;
		return args[0].endsWith(args[1]) ? "1" : "0";
	}
}
