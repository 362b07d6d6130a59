package IxmeZa;

public class TimeFromPartsFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='TIMEFROMPARTS(hour, minute, seconds, fractions, precision)' desc='Returns the time value for the specified time, with fractions of a second in the specified precision.'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<input name='hour' desc='The integer expression specifying the hour.' required='true' />"
			+ "<input name='minute' desc='The integer expression specifying the minute.' required='true' />"
			+ "<input name='seconds' desc='The integer expression specifying the seconds.' required='true' />"
			+ "<input name='fractions' desc='The integer expression specifying the fractions.' required='true' />"
			+ "<input name='precision' desc='The integer expression specifying the precision.' required='true' />"
			+ "<output desc='The time value.' xs:type='time'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 5)
			throw ErrorFactory.create("TIMEFROMPARTS", "You must set five parameters.");
		int[] parts = new int[args.length];
		for (int i = 0; i < args.length; i++)
		{
			if (args[i] == null)
				return null;
			parts[i] = SqlMathUtil.parseInt("TIMEFROMPARTS", args[i]);
		}

		if (parts[4] < 0 || parts[4] > 7 || parts[3] < 0 || parts[3] >= Math.pow(10, parts[4]))
			throw ErrorFactory.create("TIMEFROMPARTS", "The fractions or the precision are not valid.");
		DateTime time = DateTime.fromParts(1900, 1, 1, parts[0], parts[1], parts[2], parts[3] * (int)Math.pow(10, 9 - parts[4]));
		return time.format("HH:mm:ss" + (parts[4] > 0 ? "." + "fffffff".substring(0, parts[4]) : ""));
	}
}
