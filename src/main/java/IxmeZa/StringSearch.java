package IxmeZa;

/** The "contains" value formatter: one text if the value contains the string, another if not. */
public class StringSearch extends DirectoryFormatterBase
{
	public String getInfo()
	{
		return "<rsb:info title='[rss:attr | contains(string[, iftrue][, iffalse])]' desc='Returns iftrue if the attribute value contains the string; otherwise, iffalse.'>"
			+ "<ns prefix=String         name=http://www.vendor.example/formatters/string />"
			+ "<input name='string' desc='The string to search for.' required='true' />"
			+ "<input name='iftrue' desc='The value returned when the string is found.' default='true' />"
			+ "<input name='iffalse' desc='The value returned when the string is not found.' default='false' />"
			+ "<output desc='iftrue or iffalse.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String value, String[] args) throws FunctionException
	{
		if (args.length < 1)
			throw ErrorFactory.create("contains", "You must set at least one parameter.");
		boolean found = value != null && args[0] != null && value.contains(args[0]);
		return found ? (args.length > 1 ? args[1] : "true") : (args.length > 2 ? args[2] : "false");
	}
}
