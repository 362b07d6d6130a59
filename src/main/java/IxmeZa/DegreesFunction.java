package IxmeZa;

public class DegreesFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='DEGREES ( numeric_expression )' desc='Returns the angle in degrees for the angle specified in radians.'>"
			+ "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
			+ "<input name='numeric_expression' desc='The angle in radians.' required='true' />"
			+ "<output desc='The angle in degrees.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("DEGREES", "You must set one parameter.");
		double[] number = new double[1];
		if (!SqlMathUtil.tryParse(args[0], number))
			SqlMathUtil.reportInvalidNumber("DEGREES", args[0]);
		return "" + Math.toDegrees(number[0]);
	}
}
