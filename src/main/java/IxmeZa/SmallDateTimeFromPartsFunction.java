package IxmeZa;

public class SmallDateTimeFromPartsFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='SMALLDATETIMEFROMPARTS(year, month, day, hour, minute)' desc='Returns the smalldatetime value for the specified date and time; the seconds are zero.'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<input name='year' desc='The integer expression specifying the year.' required='true' />"
			+ "<input name='month' desc='The integer expression specifying the month.' required='true' />"
			+ "<input name='day' desc='The integer expression specifying the day.' required='true' />"
			+ "<input name='hour' desc='The integer expression specifying the hour.' required='true' />"
			+ "<input name='minute' desc='The integer expression specifying the minute.' required='true' />"
			+ "<output desc='The smalldatetime value.' xs:type='datetime'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 5)
			throw ErrorFactory.create("SMALLDATETIMEFROMPARTS", "You must set five parameters.");
		int[] parts = new int[args.length];
		for (int i = 0; i < args.length; i++)
		{
			if (args[i] == null)
				return null;
			parts[i] = SqlMathUtil.parseInt("SMALLDATETIMEFROMPARTS", args[i]);
		}
		return DateTime.fromParts(parts[0], parts[1], parts[2], parts[3], parts[4], 0, 0).format("yyyy-MM-dd HH:mm:ss");
	}
}
