package IxmeZa;

/**
 * One item a connection reports after connect(): the name of a company-information element,
 * its text and the type (the name of the record it came from).
 */
public class SessionItem
{
	private final String name;
	private final String value;
	private final String type;

	public SessionItem(String name, String value, String type)
	{
		this.name = name == null ? "" : name;
		this.value = value == null ? "" : value;
		this.type = type == null ? "" : type;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public String getType()
	{
		return type;
	}
}
