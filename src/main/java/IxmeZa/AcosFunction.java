package IxmeZa;

public class AcosFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='ACOS ( float_expression )' desc='Returns the angle, in radians, whose cosine is the specified float expression.'>"
			+ "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
			+ "<input name='float_expression' desc='The cosine of the angle, from -1 through 1.' required='true' />"
			+ "<output desc='The angle in radians.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("ACOS", "You must set one parameter.");
		double[] number = new double[1];
		if (!SqlMathUtil.tryParse(args[0], number))
			SqlMathUtil.reportInvalidNumber("ACOS", args[0]);
		if (number[0] < -1 || number[0] > 1)
			throw ErrorFactory.create("ACOS", "The value must be from -1 through 1.");
		return "" + Math.acos(number[0]);
	}
}
