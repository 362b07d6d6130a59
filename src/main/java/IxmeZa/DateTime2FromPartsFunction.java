package IxmeZa;

public class DateTime2FromPartsFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='DATETIME2FROMPARTS(year, month, day, hour, minute, seconds, fractions, precision)' desc='Returns the datetime2 value for the specified date parts, with fractions of a second in the specified precision.'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<input name='year' desc='The integer expression specifying the year.' required='true' />"
			+ "<input name='month' desc='The integer expression specifying the month.' required='true' />"
			+ "<input name='day' desc='The integer expression specifying the day.' required='true' />"
			+ "<input name='hour' desc='The integer expression specifying the hour.' required='true' />"
			+ "<input name='minute' desc='The integer expression specifying the minute.' required='true' />"
			+ "<input name='seconds' desc='The integer expression specifying the seconds.' required='true' />"
			+ "<input name='fractions' desc='The integer expression specifying the fractions.' required='true' />"
			+ "<input name='precision' desc='The integer expression specifying the precision.' required='true' />"
			+ "<output desc='The datetime2 value.' xs:type='datetime'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 8)
			throw ErrorFactory.create("DATETIME2FROMPARTS", "You must set eight parameters.");
		int[] parts = new int[args.length];
		for (int i = 0; i < args.length; i++)
		{
			if (args[i] == null)
				return null;
			parts[i] = SqlMathUtil.parseInt("DATETIME2FROMPARTS", args[i]);
		}

		if (parts[7] < 0 || parts[7] > 7 || parts[6] < 0 || parts[6] >= Math.pow(10, parts[7]))
			throw ErrorFactory.create("DATETIME2FROMPARTS", "The fractions or the precision are not valid.");
		DateTime date = DateTime.fromParts(parts[0], parts[1], parts[2], parts[3], parts[4], parts[5], parts[6] * (int)Math.pow(10, 9 - parts[7]));
		return date.format("yyyy-MM-dd HH:mm:ss" + (parts[7] > 0 ? "." + "fffffff".substring(0, parts[7]) : ""));
	}
}
