package IxmeZa;

public class LogFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='LOG ( float_expression[, base] )' desc='Returns the natural logarithm of the specified float expression, or its logarithm to the specified base.'>"
			+ "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
			+ "<input name='float_expression' desc='The expression of type float.' required='true' />"
			+ "<input name='base' desc='The base of the logarithm, e by default.' />"
			+ "<output desc='The logarithm.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1 && args.length != 2)
			throw ErrorFactory.create("LOG", "You must set one or two parameters.");
		double[] number = new double[1], base = { Math.E };
		if (!SqlMathUtil.tryParse(args[0], number))
			SqlMathUtil.reportInvalidNumber("LOG", args[0]);
		if (args.length > 1 && !SqlMathUtil.tryParse(args[1], base))
			SqlMathUtil.reportInvalidNumber("LOG", args[1]);
		if (number[0] <= 0 || base[0] <= 0 || base[0] == 1)
			throw ErrorFactory.create("LOG", "An invalid floating point operation occurred: the value and the base must be positive and the base must not be 1.");
		return "" + (args.length > 1 ? Math.log(number[0]) / Math.log(base[0]) : Math.log(number[0]));
	}
}
