package IxmeZa;

public class SqrtFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='SQRT ( float_expression )' desc='Returns the square root of the specified float expression.'>"
			+ "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
			+ "<input name='float_expression' desc='The expression of type float.' required='true' />"
			+ "<output desc='The square root.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("SQRT", "You must set one parameter.");
		double[] number = new double[1];
		if (!SqlMathUtil.tryParse(args[0], number))
			SqlMathUtil.reportInvalidNumber("SQRT", args[0]);
		if (number[0] < 0)
			throw ErrorFactory.create("SQRT", "An invalid floating point operation occurred: the value is negative.");
		return "" + Math.sqrt(number[0]);
	}
}
