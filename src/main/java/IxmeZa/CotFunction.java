package IxmeZa;

public class CotFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='COT ( float_expression )' desc='Returns the cotangent of the specified angle in radians.'>"
			+ "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
			+ "<input name='float_expression' desc='The angle in radians.' required='true' />"
			+ "<output desc='The cotangent of the angle.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("COT", "You must set one parameter.");
		double[] number = new double[1];
		if (!SqlMathUtil.tryParse(args[0], number))
			SqlMathUtil.reportInvalidNumber("COT", args[0]);
		if (Math.tan(number[0]) == 0)
			throw ErrorFactory.create("COT", "The cotangent of 0 is not defined.");
		return "" + (1 / Math.tan(number[0]));
	}
}
