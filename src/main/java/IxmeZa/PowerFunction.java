package IxmeZa;

public class PowerFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='POWER ( float_expression , y )' desc='Returns the value of the specified expression to the specified power.'>"
			+ "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
			+ "<input name='float_expression' desc='The expression of type float.' required='true' />"
			+ "<input name='y' desc='The power to raise the expression to.' required='true' />"
			+ "<output desc='The expression to the power y.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2)
			throw ErrorFactory.create("POWER", "Two parameters are required.");
		double[] number = new double[1], power = new double[1];
		if (!SqlMathUtil.tryParse(args[0], number))
			SqlMathUtil.reportInvalidNumber("POWER", args[0]);
		if (!SqlMathUtil.tryParse(args[1], power))
			SqlMathUtil.reportInvalidNumber("POWER", args[1]);
		double result = Math.pow(number[0], power[0]);
		if (Double.isNaN(result))
			throw ErrorFactory.create("POWER", "An invalid floating point operation occurred.");
		return StringUtils.formatNumber(result);
	}
}
