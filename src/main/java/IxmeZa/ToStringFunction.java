package IxmeZa;

public class ToStringFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='TOSTRING(expression)' desc='Returns the value of the expression as a string.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='expression' desc='The expression.' required='true' />"
			+ "<output desc='The value as a string.' xs:type='string'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("TOSTRING", "You must set one parameter.");
		return args[0];
	}
}
