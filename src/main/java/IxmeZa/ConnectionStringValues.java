package IxmeZa;

/**
 * Reads and replaces one Name="value" pair of a component's connection string (the form
 * QuickBooksSession.setConnectionString keeps: pairs separated by spaces, values quoted).
 */
final class ConnectionStringValues
{
	private ConnectionStringValues()
	{
	}

	/** Where the pair of that name (case-insensitive) starts, or -1. */
	private static int find(String cs, String name)
	{
		String lower = cs.toLowerCase();
		String key = name.toLowerCase() + "=";
		for (int at = lower.indexOf(key); at != -1; at = lower.indexOf(key, at + 1))
		{
			if (at == 0 || Character.isWhitespace(lower.charAt(at - 1)) || lower.charAt(at - 1) == ';')
			{
				return at;
			}
		}
		return -1;
	}

	/** The end (exclusive) of the value starting at start: past its closing quote, or at a blank. */
	private static int valueEnd(String cs, int start)
	{
		if (start < cs.length() && (cs.charAt(start) == '"' || cs.charAt(start) == '\''))
		{
			int close = cs.indexOf(cs.charAt(start), start + 1);
			return close == -1 ? cs.length() : close + 1;
		}
		int end = start;
		while (end < cs.length() && !Character.isWhitespace(cs.charAt(end)) && cs.charAt(end) != ';')
		{
			end++;
		}
		return end;
	}

	/** The value of the pair of that name, without quotes, or "". */
	static String get(String cs, String name)
	{
		int at = find(cs, name);
		if (at == -1)
		{
			return "";
		}
		int start = at + name.length() + 1;
		int end = valueEnd(cs, start);
		String value = cs.substring(start, end);
		if (value.length() > 0 && (value.charAt(0) == '"' || value.charAt(0) == '\''))
		{
			value = value.substring(1, value.length() > 1 && value.charAt(value.length() - 1) == value.charAt(0) ? value.length() - 1 : value.length());
		}
		return value;
	}

	/** The connection string with the pair of that name replaced; an empty value removes it. */
	static String set(String cs, String name, String value) throws ValidationException
	{
		if (value != null && value.indexOf('"') != -1)
		{
			throw new QuickBooksException(110, "Invalid value for " + name + " (double quotes are not allowed).");
		}
		int at = find(cs, name);
		if (at != -1)
		{
			cs = (cs.substring(0, at) + cs.substring(valueEnd(cs, at + name.length() + 1))).trim();
		}
		if (value != null && !value.equals(""))
		{
			cs = (cs + " " + name + "=\"" + value + "\"").trim();
		}
		return cs;
	}
}
