package IxmeZa;

public class MonthFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='MONTH(date)' desc='Returns the integer that specifies the month of the specified date.'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<input name='date' desc='The datetime string.' required='true' />"
			+ "<output desc='The month.' xs:type='int'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("MONTH", "You must set one parameter.");
		if (args[0] == null)
			return null;
		DateTime date;
		try
		{
			date = DateTime.parse(args[0]);
		}
		catch (FunctionException e)
		{
			throw ErrorFactory.create("MONTH", "Invalid date-time string.");
		}
		return "" + date.getMonth();
	}
}
