package IxmeZa;

public class QuoteNameFunction extends BaseDateFunction implements FormatterInfo
{
	/** The delimiters in open/close pairs. */
	private static final String PAIRS = "[]()<>{}``''\"\"";

	public String getInfo()
	{
		return "<rsb:info title='QUOTENAME(character_string[, quote_character])' desc='Returns the string with delimiters added, so that it is a valid delimited identifier.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='character_string' desc='The string of at most 128 characters.' required='true' />"
			+ "<input name='quote_character' desc='The delimiter: a square bracket (the default), parenthesis, angle bracket, brace, backtick, single or double quote.' />"
			+ "<output desc='The delimited string. A value of null is returned for a longer string or another delimiter.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1 && args.length != 2)
			throw ErrorFactory.create("QUOTENAME", "You must set one or two parameters.");
		if (args[0] == null || args[0].length() > 128)
			return null;
		String quote = args.length > 1 && args[1] != null ? args[1] : "[";
		int k = quote.length() == 1 ? PAIRS.indexOf(quote.charAt(0)) : -1;
		if (k < 0)
			return null;
		String open = PAIRS.substring(k - k % 2, k - k % 2 + 1), close = PAIRS.substring(k - k % 2 + 1, k - k % 2 + 2);
		return open + args[0].replace(close, close + close) + close;
	}
}
