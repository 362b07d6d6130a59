package IxmeZa;

/**
 * Writes names and parameter markers when a statement is turned back into SQL text. The default
 * quotes names in square brackets and writes named parameters with an '@' prefix; a formatter
 * built with positional markers writes every parameter as '?'.
 */
public class Formatter
{
	private final String openQuote;
	private final String closeQuote;
	private final boolean positional;
	private final String prefix;

	public Formatter()
	{
		this("[", "]", false, "@");
	}

	public Formatter(String openQuote, String closeQuote, boolean positional, String prefix)
	{
		this.openQuote = openQuote;
		this.closeQuote = closeQuote;
		this.positional = positional;
		this.prefix = prefix;
	}

	/** The name quoted; a closing quote inside the name is doubled. */
	public String formatName(String name)
	{
		if (name == null)
			return null;
		if (name.equals("*"))
			return name;
		return openQuote + name.replace(closeQuote, closeQuote + closeQuote) + closeQuote;
	}

	public boolean usesPositionalMarkers()
	{
		return positional;
	}

	public String getParameterPrefix()
	{
		return prefix;
	}
}
