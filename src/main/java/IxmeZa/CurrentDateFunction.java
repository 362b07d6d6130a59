package IxmeZa;

public class CurrentDateFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='CURRENT_DATE' desc='Returns the current local date.'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<output desc='The current date.' xs:type='date'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 0)
			throw ErrorFactory.create("CURRENT_DATE", "No parameters are accepted.");
		return DateTime.now().format("yyyy-MM-dd");
	}
}
