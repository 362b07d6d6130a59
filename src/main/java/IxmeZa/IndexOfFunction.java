package IxmeZa;

public class IndexOfFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='INDEXOF(string, substring[, startindex])' desc='Returns the lowest zero-based index at which the substring is found in the string, or -1.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='string' desc='The string to search.' required='true' />"
			+ "<input name='substring' desc='The string to search for.' required='true' />"
			+ "<input name='startindex' desc='The zero-based index at which the search starts.' />"
			+ "<output desc='The index of the substring, or -1 when it is not found.' xs:type='int'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2 && args.length != 3)
			throw ErrorFactory.create("INDEXOF", "You must set two or three parameters.");
		if (args[0] == null || args[1] == null)
			return null;
		int start = args.length > 2 && args[2] != null ? SqlMathUtil.parseInt("INDEXOF", args[2]) : 0;
		return "" + args[0].indexOf(args[1], Math.max(Math.min(start, args[0].length()), 0));
	}
}
