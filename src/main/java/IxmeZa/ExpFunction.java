package IxmeZa;

public class ExpFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='EXP ( float_expression )' desc='Returns the exponential value (e raised to the power) of the specified float expression.'>"
			+ "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
			+ "<input name='float_expression' desc='The expression of type float.' required='true' />"
			+ "<output desc='The exponential value.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("EXP", "You must set one parameter.");
		double[] number = new double[1];
		if (!SqlMathUtil.tryParse(args[0], number))
			SqlMathUtil.reportInvalidNumber("EXP", args[0]);
		return "" + Math.exp(number[0]);
	}
}
