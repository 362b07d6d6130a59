package IxmeZa;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * CAST(value AS type(size, scale)). SqlFunctionRegistry sets type to one of string, int, long,
 * double, decimal, boolean, datetime or time; size limits a string (0: no limit) and scale gives
 * the decimals of a decimal. The call's further arguments (type, size, scale) are not values.
 */
public class CastType extends SqlFunction
{
	public String type = "string";

	public int size;

	public int scale;

	public CastType()
	{
		super("CAST");
		minArgs = 1;
		maxArgs = 4;
	}

	@Override
	public String execute(ConnectionSettings2 params, FunctionCall call, String[] args, String[] argtypes) throws FunctionException
	{
		returnType = type;
		if (args.length < 1)
			throw ErrorFactory.create("CAST", "You must set one parameter.");
		String value = args[0];
		if (value == null)
			return null;
		try
		{
			if (type.equals("string"))
				return size > 0 && value.length() > size ? value.substring(0, size) : value;
			if (type.equals("boolean"))
			{
				String t = value.trim().toLowerCase();
				if (t.equals("true") || t.equals("false"))
					return t;
				return new BigDecimal(t).signum() != 0 ? "true" : "false";
			}
			if (type.equals("datetime"))
				return DateTime.parse(value).format("yyyy-MM-dd HH:mm:ss.fff");
			if (type.equals("time"))
				return DateTime.parse(value).format("HH:mm:ss");
			BigDecimal number = new BigDecimal(value.trim());
			if (type.equals("int"))
				return String.valueOf(number.setScale(0, RoundingMode.DOWN).intValueExact());
			if (type.equals("long"))
				return String.valueOf(number.setScale(0, RoundingMode.DOWN).longValueExact());
			if (type.equals("decimal"))
				return number.setScale(scale, RoundingMode.HALF_UP).toPlainString();
			return StringUtils.formatNumber(number.doubleValue());
		}
		catch (ArithmeticException e)
		{
			throw ErrorFactory.create("CAST", "Arithmetic overflow converting [{0}] to {1}.", value, type);
		}
		catch (RuntimeException e)
		{
			throw ErrorFactory.create("CAST", "Cannot convert the value [{0}] to {1}.", value, type);
		}
	}
}
