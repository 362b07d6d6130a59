package IxmeZa;

/**
 * Reads name=value pairs separated by ';', as in a connection string. A value may be quoted with
 * double or single quotes, a doubled quote standing for the quote itself ("a;b" and "say ""hi"""),
 * so it can hold ';' and '='. Names and unquoted values are trimmed; a name without '=' has a
 * null value.
 */
public class NameValueParser
{
	private final String text;
	private int position;

	public NameValueParser(String text)
	{
		this.text = text == null ? "" : text;
	}

	/** The next pair, or null after the last. */
	public NameValuePair next()
	{
		while (position < text.length())
		{
			int end = position;
			while (end < text.length() && text.charAt(end) != '=' && text.charAt(end) != ';')
				end++;
			String name = text.substring(position, end).trim();
			String value = null;
			position = end;
			if (position < text.length() && text.charAt(position) == '=')
			{
				position++;
				value = readValue();
			}
			// skip to the pair separator
			while (position < text.length() && text.charAt(position) != ';')
				position++;
			position++;
			if (name.length() > 0)
			{
				NameValuePair pair = new NameValuePair();
				pair.name = name;
				pair.value = value;
				return pair;
			}
		}
		return null;
	}

	private String readValue()
	{
		while (position < text.length() && text.charAt(position) == ' ')
			position++;
		if (position < text.length() && (text.charAt(position) == '"' || text.charAt(position) == '\''))
		{
			char quote = text.charAt(position++);
			StringBuilder value = new StringBuilder();
			while (position < text.length())
			{
				char c = text.charAt(position++);
				if (c == quote)
				{
					if (position < text.length() && text.charAt(position) == quote)
					{
						value.append(quote);
						position++;
						continue;
					}
					return value.toString();
				}
				value.append(c);
			}
			return value.toString();
		}
		int end = text.indexOf(';', position);
		if (end < 0)
			end = text.length();
		String value = text.substring(position, end).trim();
		position = end;
		return value;
	}
}
