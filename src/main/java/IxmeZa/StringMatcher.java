package IxmeZa;

import java.util.regex.Pattern;

/** Matches a value against a pattern in which * stands for any run of characters and ? for one character; case is ignored. */
public class StringMatcher
{
	public static boolean matches(String value, String pattern)
	{
		if (value == null || pattern == null)
			return value == pattern;
		StringBuilder regex = new StringBuilder();
		for (String part : pattern.split("(?=[*?])|(?<=[*?])"))
			regex.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part));
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL).matcher(value).matches();
	}
}
