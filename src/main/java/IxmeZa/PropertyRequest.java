package IxmeZa;

/**
 * One request made through a component's configuration hook: either a query of a named setting
 * (no value; the hook returns the current value as text) or a set (the hook applies the value and
 * returns an empty string). Names compare without regard to case. The hooks of the different
 * component bases read it under several spellings, so each test has more than one name.
 */
public class PropertyRequest
{
	private final String name;
	private final String value;
	private final int index;

	/** A query of the named setting. */
	public PropertyRequest(String name)
	{
		this(name, null);
	}

	/** A set of the named setting when value is not null, otherwise a query. */
	public PropertyRequest(String name, String value)
	{
		String n = name == null ? "" : name.trim();
		int bracket = n.indexOf('[');
		// "Name[3]" addresses item 3 of an indexed setting
		this.index = bracket > 0 && n.endsWith("]") ? Integer.parseInt(n.substring(bracket + 1, n.length() - 1).trim()) : -1;
		this.name = bracket > 0 && n.endsWith("]") ? n.substring(0, bracket).trim() : n;
		this.value = value;
	}

	/**
	 * Parses "Name=Value" into a set and a bare "Name" into a query.
	 */
	public static PropertyRequest parse(String text)
	{
		if (text == null)
			return new PropertyRequest("");
		int eq = text.indexOf('=');
		if (eq < 0)
			return new PropertyRequest(text);
		return new PropertyRequest(text.substring(0, eq), text.substring(eq + 1));
	}

	public String getName()
	{
		return name;
	}

	public boolean matches(String other)
	{
		return other != null && name.equalsIgnoreCase(other);
	}

	public boolean isNamed(String other)
	{
		return matches(other);
	}

	public boolean hasName(String other)
	{
		return matches(other);
	}

	public boolean isQuery()
	{
		return value == null;
	}

	public boolean isGet()
	{
		return isQuery();
	}

	public boolean isRead()
	{
		return isQuery();
	}

	public String getValue()
	{
		return value == null ? "" : value;
	}

	public String getStringValue()
	{
		return getValue();
	}

	public String stringValue()
	{
		return getValue();
	}

	/** "true", "yes", "on" and any nonzero number read as true. */
	public boolean getBooleanValue()
	{
		String v = getValue().trim();
		if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("on"))
			return true;
		try
		{
			return Long.parseLong(v) != 0;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	public boolean booleanValue()
	{
		return getBooleanValue();
	}

	public int getIntValue()
	{
		String v = getValue().trim();
		try
		{
			return Integer.parseInt(v);
		}
		catch (NumberFormatException e)
		{
			throw new QbException(201, "Invalid value for " + name + ": " + v);
		}
	}

	public int intValue()
	{
		return getIntValue();
	}

	public int getInt()
	{
		return getIntValue();
	}

	public boolean getBoolean()
	{
		return getBooleanValue();
	}

	/** The index of an indexed setting ("Name[3]" gives 3), or -1. */
	public int getIndex()
	{
		return index;
	}
}
