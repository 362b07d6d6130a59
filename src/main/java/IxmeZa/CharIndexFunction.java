package IxmeZa;

public class CharIndexFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='CHARINDEX(expressionToFind, expressionToSearch[, start_location])' desc='Returns the one-based position of expressionToFind in expressionToSearch, or 0 when it is not found. Case is ignored.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='expressionToFind' desc='The character expression to find.' required='true' />"
			+ "<input name='expressionToSearch' desc='The character expression to search.' required='true' />"
			+ "<input name='start_location' desc='The one-based position at which the search starts.' />"
			+ "<output desc='The position of expressionToFind, or 0.' xs:type='int'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2 && args.length != 3)
			throw ErrorFactory.create("CHARINDEX", "You must set two or three parameters.");
		if (args[0] == null || args[1] == null)
			return null;
		if (args[0].length() == 0)
			return "0";
		int start = args.length > 2 && args[2] != null ? SqlMathUtil.parseInt("CHARINDEX", args[2]) : 1;
		return "" + (args[1].toLowerCase().indexOf(args[0].toLowerCase(), Math.max(start, 1) - 1) + 1);
	}
}
