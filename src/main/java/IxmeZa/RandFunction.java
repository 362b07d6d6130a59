package IxmeZa;

import java.util.Random;

public class RandFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='RAND ( [ seed ] )' desc='Returns a pseudo-random float value from 0 through 1, exclusive; the same seed gives the same value.'>"
			+ "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
			+ "<input name='seed' desc='The integer expression that gives the seed value.' />"
			+ "<output desc='The random value.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length > 1)
			throw ErrorFactory.create("RAND", "You must set at most one parameter.");
		if (args.length == 0 || args[0] == null)
			return "" + Math.random();
		return "" + new Random(SqlMathUtil.parseInt("RAND", args[0])).nextDouble();
	}
}
