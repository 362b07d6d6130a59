package IxmeZa;

public class IsDateFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='ISDATE(expression)' desc='Returns 1 if the expression is a valid date or time; otherwise, 0.'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<input name='expression' desc='The character string to test.' required='true' />"
			+ "<output desc='Returns 1 if the expression is a valid date; otherwise, 0.' xs:type='int'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("ISDATE", "You must set one parameter.");
		if (args[0] == null)
			return "0";
		try
		{
			DateTime.parse(args[0]);
			return "1";
		}
		catch (FunctionException e)
		{
			return "0";
		}
	}
}
