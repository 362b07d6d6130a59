package IxmeZa;

/** The "year" value formatter: the year of a date value. */
public class YearFormatter extends DirectoryFormatterBase
{
	public String getInfo()
	{
		return "<rsb:info title='[rss:attr | year()]' desc='Returns the year of the date in the attribute value.'>"
			+ "<ns prefix=Date         name=http://www.vendor.example/formatters/date />"
			+ "<output desc='The year of the date.' xs:type='int'/>"
			+ "</rsb:info>";
	}

	@Override
	public String format(String value, String[] args) throws FunctionException
	{
		if (value == null)
			return null;
		try
		{
			return String.valueOf(DateTime.parse(value).getYear());
		}
		catch (FunctionException e)
		{
			throw ErrorFactory.create("year", "Invalid date-time string: {0}", value);
		}
	}
}
