package IxmeZa;

public class ReplicateFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='REPLICATE(string_expression, integer_expression)' desc='Repeats the string the specified number of times.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='string_expression' desc='The string to repeat.' required='true' />"
			+ "<input name='integer_expression' desc='The number of repetitions.' required='true' />"
			+ "<output desc='The repeated string. A value of null is returned for a negative count.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2)
			throw ErrorFactory.create("REPLICATE", "Two parameters are required.");
		if (args[0] == null || args[1] == null)
			return null;
		int times = SqlMathUtil.parseInt("REPLICATE", args[1]);
		return times < 0 ? null : args[0].repeat(times);
	}
}
