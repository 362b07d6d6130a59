package IxmeZa;

public class EomonthFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='EOMONTH(start_date[, month_to_add])' desc='Returns the last day of the month of the date, optionally after adding months.'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<input name='start_date' desc='The datetime expression.' required='true' />"
			+ "<input name='month_to_add' desc='The number of months to add first.' />"
			+ "<output desc='The last day of the month.' xs:type='date'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1 && args.length != 2)
			throw ErrorFactory.create("EOMONTH", "You must set one or two parameters.");
		if (args[0] == null)
			return null;
		DateTime date;
		try
		{
			date = DateTime.parse(args[0]);
		}
		catch (FunctionException e)
		{
			throw ErrorFactory.create("EOMONTH", "Invalid date-time string.");
		}
		date = date.add("month", args.length > 1 && args[1] != null ? SqlMathUtil.parseInt("EOMONTH", args[1]) : 0);
		return DateTime.fromParts(date.getYear(), date.getMonth(), date.getValue().toLocalDate().lengthOfMonth(), 0, 0, 0, 0).format("yyyy-MM-dd");
	}
}
