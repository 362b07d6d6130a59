package IxmeZa;

import java.util.regex.Pattern;

/**
 * A compiled regular expression whose matcher is a MatchScanner positioned on the first match.
 * Option bits: 1 lets '.' match line ends too, 2 makes ^ and $ match at every line, 4 ignores
 * case.
 */
public class RegexPattern
{
	public static final int DOT_ALL = 1;
	public static final int MULTI_LINE = 2;
	public static final int IGNORE_CASE = 4;

	private final Pattern pattern;

	public RegexPattern(String expression)
	{
		this(expression, 0);
	}

	public RegexPattern(String expression, int options)
	{
		int flags = 0;
		if ((options & DOT_ALL) != 0)
			flags |= Pattern.DOTALL;
		if ((options & MULTI_LINE) != 0)
			flags |= Pattern.MULTILINE;
		if ((options & IGNORE_CASE) != 0)
			flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
		pattern = Pattern.compile(expression, flags);
	}

	/** Scans text; hasMatch() tells whether there is a first match. */
	public MatchScanner matcher(String text)
	{
		String value = text == null ? "" : text;
		return new MatchScanner(value, pattern.matcher(value));
	}

	public String pattern()
	{
		return pattern.pattern();
	}
}
