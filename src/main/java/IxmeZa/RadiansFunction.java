package IxmeZa;

public class RadiansFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='RADIANS ( numeric_expression )' desc='Returns the angle in radians for the angle specified in degrees.'>"
			+ "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
			+ "<input name='numeric_expression' desc='The angle in degrees.' required='true' />"
			+ "<output desc='The angle in radians.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("RADIANS", "You must set one parameter.");
		double[] number = new double[1];
		if (!SqlMathUtil.tryParse(args[0], number))
			SqlMathUtil.reportInvalidNumber("RADIANS", args[0]);
		return "" + Math.toRadians(number[0]);
	}
}
