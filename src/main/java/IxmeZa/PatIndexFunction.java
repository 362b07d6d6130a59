package IxmeZa;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatIndexFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='PATINDEX(pattern, expression)' desc='Returns the one-based position of the first occurrence of the LIKE pattern in the expression, or 0 when it is not found.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='pattern' desc='The LIKE pattern: % matches any string, _ one character, [abc] or [^abc] one character of a set.' required='true' />"
			+ "<input name='expression' desc='The character expression to search.' required='true' />"
			+ "<output desc='The position of the pattern, or 0.' xs:type='int'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2)
			throw ErrorFactory.create("PATINDEX", "Two parameters are required.");
		if (args[0] == null || args[1] == null)
			return null;
		String pattern = args[0];
		StringBuilder regex = new StringBuilder(pattern.startsWith("%") ? "" : "^");
		for (int i = pattern.startsWith("%") ? 1 : 0; i < pattern.length(); i++)
		{
			char c = pattern.charAt(i);
			int end = c == '[' ? pattern.indexOf(']', i + 2) : -1;
			if (c == '%')
				regex.append(".*?");
			else if (c == '_')
				regex.append('.');
			else if (end > 0)
			{
				regex.append('[');
				for (int k = i + 1; k < end; k++)
					regex.append("\\[]&".indexOf(pattern.charAt(k)) >= 0 || (pattern.charAt(k) == '^' && k > i + 1) ? "\\" : "").append(pattern.charAt(k));
				regex.append(']');
				i = end;
			}
			else
				regex.append(Pattern.quote(String.valueOf(c)));
		}
		if (!pattern.endsWith("%"))
			regex.append('$');
		Matcher match = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(args[1]);
		return match.find() ? "" + (match.start() + 1) : "0";
	}
}
