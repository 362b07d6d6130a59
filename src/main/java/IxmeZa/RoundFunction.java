package IxmeZa;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RoundFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='ROUND ( numeric_expression , length [ ,function ] )' desc='Returns the numeric value rounded to the specified length or precision.'>"
			+ "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
			+ "<input name='numeric_expression' desc='The expression of the exact or approximate numeric data type.' required='true' />"
			+ "<input name='length' desc='The number of decimals to round to; a negative length rounds to the left of the decimal point.' required='true' />"
			+ "<input name='function' desc='The type of operation: 0 (the default) rounds, any other value truncates.' />"
			+ "<output desc='The rounded value.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2 && args.length != 3)
			throw ErrorFactory.create("ROUND", "You must set two or three parameters.");
		if (args[0] == null || args[1] == null)
			return null;
		BigDecimal number = null;
		try
		{
			number = new BigDecimal(args[0].trim());
		}
		catch (NumberFormatException e)
		{
			SqlMathUtil.reportInvalidNumber("ROUND", args[0]);
		}
		boolean truncate = args.length > 2 && args[2] != null && SqlMathUtil.parseInt("ROUND", args[2]) != 0;
		BigDecimal result = number.setScale(SqlMathUtil.parseInt("ROUND", args[1]), truncate ? RoundingMode.DOWN : RoundingMode.HALF_UP);
		return result.signum() == 0 ? "0" : result.stripTrailingZeros().toPlainString();
	}
}
