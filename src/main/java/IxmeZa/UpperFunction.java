package IxmeZa;

import java.util.Locale;

public class UpperFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='UPPER(character_expression)' desc='Returns the character expression with lowercase characters converted to uppercase.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='character_expression' desc='The character expression.' required='true' />"
			+ "<output desc='The uppercase string.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("UPPER", "You must set one parameter.");
		return args[0] == null ? null : args[0].toUpperCase(Locale.ROOT);
	}
}
