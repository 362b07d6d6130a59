package IxmeZa;

public class DateDiffFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='DATEDIFF(datepart, startdate, enddate)' desc='Returns the number of date-part boundaries crossed between the start date and the end date.'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<input name='datepart' desc='The part of the date. The valid values and abbreviations are year (yy, yyyy), quarter (qq, q), month (mm, m), dayofyear (dy, y), day (dd, d), week (wk, ww), weekday (dw), hour (hh), minute (mi, n), second (ss, s), millisecond (ms), microsecond (mcs) and nanosecond (ns).' required='true' />"
			+ "<input name='startdate' desc='The start datetime expression.' required='true' />"
			+ "<input name='enddate' desc='The end datetime expression.' required='true' />"
			+ "<output desc='The number of boundaries crossed, negative when the end date is earlier.' xs:type='long'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 3)
			throw ErrorFactory.create("DATEDIFF", "You must set three parameters.");
		String part = DateTime.partName(args[0]);
		if (part == null)
			throw ErrorFactory.create("DATEDIFF", "Invalid date-part string: {0}", args[0]);
		if (args[1] == null || args[2] == null)
			return null;
		DateTime date;
		try
		{
			date = DateTime.parse(args[1]);
		}
		catch (FunctionException e)
		{
			throw ErrorFactory.create("DATEDIFF", "Invalid date-time string.");
		}
		DateTime end;
		try
		{
			end = DateTime.parse(args[2]);
		}
		catch (FunctionException e)
		{
			throw ErrorFactory.create("DATEDIFF", "Invalid date-time string.");
		}
		return "" + DateTime.diff(part, date, end);
	}
}
