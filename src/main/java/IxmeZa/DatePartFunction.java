package IxmeZa;

public class DatePartFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='DATEPART(datepart, date)' desc='Returns the integer that represents the specified date part of the specified date.'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<input name='datepart' desc='The part of the date. The valid values and abbreviations are year (yy, yyyy), quarter (qq, q), month (mm, m), dayofyear (dy, y), day (dd, d), week (wk, ww), weekday (dw), hour (hh), minute (mi, n), second (ss, s), millisecond (ms), microsecond (mcs) and nanosecond (ns).' required='true' />"
			+ "<input name='date' desc='The datetime expression.' required='true' />"
			+ "<output desc='The integer value of the date part.' xs:type='int'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2)
			throw ErrorFactory.create("DATEPART", "Two parameters are required.");
		String part = DateTime.partName(args[0]);
		if (part == null)
			throw ErrorFactory.create("DATEPART", "Invalid date-part string: {0}", args[0]);
		if (args[1] == null)
			return null;
		DateTime date;
		try
		{
			date = DateTime.parse(args[1]);
		}
		catch (FunctionException e)
		{
			throw ErrorFactory.create("DATEPART", "Invalid date-time string.");
		}
		return "" + date.getPart(part);
	}
}
