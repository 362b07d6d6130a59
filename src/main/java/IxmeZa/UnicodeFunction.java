package IxmeZa;

public class UnicodeFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='UNICODE(ncharacter_expression)' desc='Returns the Unicode code point of the first character of the expression.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='ncharacter_expression' desc='The character expression.' required='true' />"
			+ "<output desc='The code point of the first character.' xs:type='int'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("UNICODE", "You must set one parameter.");
		if (args[0] == null || args[0].length() == 0)
			return null;
		return "" + args[0].codePointAt(0);
	}
}
