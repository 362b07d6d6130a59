package IxmeZa;

public class DateAddFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='DATEADD(datepart, number, date)' desc='Returns the date with the specified number of date parts added.'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<input name='datepart' desc='The part of the date. The valid values and abbreviations are year (yy, yyyy), quarter (qq, q), month (mm, m), dayofyear (dy, y), day (dd, d), week (wk, ww), weekday (dw), hour (hh), minute (mi, n), second (ss, s), millisecond (ms), microsecond (mcs) and nanosecond (ns).' required='true' />"
			+ "<input name='number' desc='The number of date parts to add; decimals are cut off.' required='true' />"
			+ "<input name='date' desc='The datetime expression.' required='true' />"
			+ "<output desc='The new datetime value.' xs:type='datetime'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 3)
			throw ErrorFactory.create("DATEADD", "You must set three parameters.");
		String part = DateTime.partName(args[0]);
		if (part == null)
			throw ErrorFactory.create("DATEADD", "Invalid date-part string: {0}", args[0]);
		if (args[1] == null || args[2] == null)
			return null;
		DateTime date;
		try
		{
			date = DateTime.parse(args[2]);
		}
		catch (FunctionException e)
		{
			throw ErrorFactory.create("DATEADD", "Invalid date-time string.");
		}
		return date.add(part, SqlMathUtil.parseInt("DATEADD", args[1])).format("yyyy-MM-dd HH:mm:ss.fff");
	}
}
