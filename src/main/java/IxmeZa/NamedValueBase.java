package IxmeZa;

/**
 * Cloneable name, type and value text (BaseRecord2 with the three strings); BinaryValue adds a
 * byte array.
 */
public class NamedValueBase extends BaseRecord2
{
	private String name;
	private String type;
	private String value;

	protected NamedValueBase(String name, String type, String value)
	{
		this.name = name;
		this.type = type;
		this.value = value;
	}

	protected String nameText()
	{
		return name;
	}

	protected void assignName(String name)
	{
		this.name = name;
	}

	protected String valueText()
	{
		return value;
	}

	protected void assignValue(String value)
	{
		this.value = value;
	}
}
