package IxmeZa;

public class CurrentTimestampFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='CURRENT_TIMESTAMP' desc='Returns the current local date and time. It is equal to GETDATE.'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<output desc='The current date and time.' xs:type='datetime'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 0)
			throw ErrorFactory.create("CURRENT_TIMESTAMP", "No parameters are accepted.");
		return DateTime.now().format("yyyy-MM-dd HH:mm:ss.fff");
	}
}
