package IxmeZa;

public class NcharFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='NCHAR(integer_expression)' desc='Returns the Unicode character of the specified integer code.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='integer_expression' desc='The Unicode code point.' required='true' />"
			+ "<output desc='The character of the code. A value of null is returned when the code is not a valid Unicode code point.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("NCHAR", "You must set one parameter.");
		if (args[0] == null)
			return null;
		int code = -1;
		try { code = Integer.parseInt(args[0].trim()); } catch (Exception e) {}
		return code >= 0 && code <= Character.MAX_CODE_POINT ? new String(Character.toChars(code)) : null;
	}
}
