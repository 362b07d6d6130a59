package IxmeZa;

import java.util.Locale;

public class LowerFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='LOWER(character_expression)' desc='Returns the character expression with uppercase characters converted to lowercase.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='character_expression' desc='The character expression.' required='true' />"
			+ "<output desc='The lowercase string.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("LOWER", "You must set one parameter.");
		return args[0] == null ? null : args[0].toLowerCase(Locale.ROOT);
	}
}
