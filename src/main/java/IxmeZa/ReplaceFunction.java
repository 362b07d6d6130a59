package IxmeZa;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplaceFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='REPLACE(string_expression, string_pattern, string_replacement)' desc='Replaces all occurrences of the pattern in the string expression, ignoring case.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='string_expression' desc='The string to search.' required='true' />"
			+ "<input name='string_pattern' desc='The substring to find.' required='true' />"
			+ "<input name='string_replacement' desc='The replacement string.' required='true' />"
			+ "<output desc='The string with the occurrences replaced.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 3)
			throw ErrorFactory.create("REPLACE", "You must set three parameters.");
		if (args[0] == null || args[1] == null || args[2] == null)
			return null;
		if (args[1].length() == 0)
			return args[0];
		return Pattern.compile(Pattern.quote(args[1]), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(args[0]).replaceAll(Matcher.quoteReplacement(args[2]));
	}
}
