package IxmeZa;

public class SquareFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='SQUARE ( float_expression )' desc='Returns the square of the specified float expression.'>"
			+ "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
			+ "<input name='float_expression' desc='The expression of type float.' required='true' />"
			+ "<output desc='The square.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("SQUARE", "You must set one parameter.");
		double[] number = new double[1];
		if (!SqlMathUtil.tryParse(args[0], number))
			SqlMathUtil.reportInvalidNumber("SQUARE", args[0]);
		return StringUtils.formatNumber(number[0] * number[0]);
	}
}
