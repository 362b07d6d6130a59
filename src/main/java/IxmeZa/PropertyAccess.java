package IxmeZa;

/** A setting read or written by name, as PropertyComponent's getProperty hook receives it. */
public class PropertyAccess extends PropertyRequest
{
	public PropertyAccess(String name, String value)
	{
		super(name, value);
	}

	/** "Name=Value" sets, a bare "Name" reads. */
	public static PropertyAccess parse(String text)
	{
		PropertyRequest r = PropertyRequest.parse(text);
		return new PropertyAccess(r.getName(), r.isQuery() ? null : r.getValue());
	}

	public boolean is(String name)
	{
		return matches(name);
	}

	public long getLong()
	{
		try
		{
			return Long.parseLong(getValue().trim());
		}
		catch (NumberFormatException e)
		{
			throw new QbException(201, "Invalid value for " + getName() + ": " + getValue());
		}
	}
}
