package IxmeZa;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StrFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='STR(float_expression[, length[, decimal]])' desc='Returns the number as right-justified text of the specified length and number of decimals.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='float_expression' desc='The number.' required='true' />"
			+ "<input name='length' desc='The total length, 10 by default.' />"
			+ "<input name='decimal' desc='The number of decimals, 0 by default.' />"
			+ "<output desc='The number as text; asterisks when it does not fit.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length < 1 || args.length > 3)
			throw ErrorFactory.create("STR", "You must set one to three parameters.");
		if (args[0] == null)
			return null;
		double[] number = new double[1];
		if (!SqlMathUtil.tryParse(args[0], number))
			SqlMathUtil.reportInvalidNumber("STR", args[0]);
		int length = args.length > 1 && args[1] != null ? SqlMathUtil.parseInt("STR", args[1]) : 10;
		int decimals = args.length > 2 && args[2] != null ? Math.max(Math.min(SqlMathUtil.parseInt("STR", args[2]), 16), 0) : 0;
		if (length <= 0)
			return null;
		BigDecimal value = BigDecimal.valueOf(number[0]);
		String text = value.setScale(decimals, RoundingMode.HALF_UP).toPlainString();
		if (text.length() > length)
		{
			int whole = value.setScale(0, RoundingMode.HALF_UP).toPlainString().length();
			if (whole > length)
				return "*".repeat(length);
			text = value.setScale(Math.max(length - whole - 1, 0), RoundingMode.HALF_UP).toPlainString();
		}
		return " ".repeat(Math.max(length - text.length(), 0)) + text;
	}
}
