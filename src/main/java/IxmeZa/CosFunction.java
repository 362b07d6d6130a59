package IxmeZa;

public class CosFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='COS ( float_expression )' desc='Returns the cosine of the specified angle in radians.'>"
			+ "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
			+ "<input name='float_expression' desc='The angle in radians.' required='true' />"
			+ "<output desc='The cosine of the angle.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("COS", "You must set one parameter.");
		double[] number = new double[1];
		if (!SqlMathUtil.tryParse(args[0], number))
			SqlMathUtil.reportInvalidNumber("COS", args[0]);
		return "" + Math.cos(number[0]);
	}
}
