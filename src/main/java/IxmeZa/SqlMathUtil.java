package IxmeZa;

/** Number arguments of the SQL math functions: parsing and the errors for invalid values. */
public class SqlMathUtil
{
	/** Parses the text into result[0]; false (result unchanged) when it is not a number. */
	public static boolean tryParse(String text, double[] result)
	{
		if (text == null)
			return false;
		try
		{
			double value = Double.parseDouble(text.trim());
			if (Double.isNaN(value))
				return false;
			result[0] = value;
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	public static boolean tryParseDouble(String text, double[] result)
	{
		return tryParse(text, result);
	}

	/** Throws the error of a function whose argument is not a number. */
	public static void reportInvalidNumber(String function, String value) throws FunctionException
	{
		throw ErrorFactory.create(function, "The value [{0}] is not a valid number.", value);
	}

	/** The integer value of the text (decimals are cut off); throws the function's error when it is not a number. */
	public static int parseInt(String function, String text) throws FunctionException
	{
		try
		{
			return new java.math.BigDecimal(text.trim()).intValue();
		}
		catch (RuntimeException e)
		{
			throw ErrorFactory.create(function, "The value [{0}] is not a valid integer.", text);
		}
	}

	/** The smallest integer not below the value, without a decimal point. */
	public static String ceil(double value)
	{
		return StringUtils.formatNumber(Math.ceil(value));
	}
}
