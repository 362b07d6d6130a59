package IxmeZa;

public class GetDateFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='GETDATE()' desc='Returns the current local date and time.'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<output desc='The current date and time.' xs:type='datetime'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 0)
			throw ErrorFactory.create("GETDATE", "No parameters are accepted.");
		return DateTime.now().format("yyyy-MM-dd HH:mm:ss.fff");
	}
}
