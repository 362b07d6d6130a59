package IxmeZa;

public class IsNullFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='ISNULL(check_expression, replacement_value)' desc='Returns the check expression, or the replacement value when the check expression is null.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='check_expression' desc='The expression to check for null.' required='true' />"
			+ "<input name='replacement_value' desc='The value returned when the check expression is null.' required='true' />"
			+ "<output desc='The check expression or the replacement value.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2)
			throw ErrorFactory.create("ISNULL", "Two parameters are required.");
		return args[0] != null ? args[0] : args[1];
	}
}
