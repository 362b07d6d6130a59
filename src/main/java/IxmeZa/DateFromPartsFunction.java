package IxmeZa;

public class DateFromPartsFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='DATEFROMPARTS(year, month, day)' desc='Returns the date value for the specified year, month and day.'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<input name='year' desc='The integer expression specifying the year.' required='true' />"
			+ "<input name='month' desc='The integer expression specifying the month.' required='true' />"
			+ "<input name='day' desc='The integer expression specifying the day.' required='true' />"
			+ "<output desc='The date value.' xs:type='date'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 3)
			throw ErrorFactory.create("DATEFROMPARTS", "You must set three parameters.");
		int[] parts = new int[args.length];
		for (int i = 0; i < args.length; i++)
		{
			if (args[i] == null)
				return null;
			parts[i] = SqlMathUtil.parseInt("DATEFROMPARTS", args[i]);
		}
		return DateTime.fromParts(parts[0], parts[1], parts[2], 0, 0, 0, 0).format("yyyy-MM-dd");
	}
}
