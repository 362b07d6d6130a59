package IxmeZa;

/**
 * One data property of an Atom entry (an element of its m:properties): the name (a path such as
 * "Address/City" for a member of a complex property), the m:type, whether it is m:null, the
 * value, the element's attributes as written (name="value" ...) and its path in the document.
 */
class EntryProperty
{
	private String name = "";
	private String type = "";
	private boolean isNull;
	private String value = "";
	private String attributes = "";
	private String path = "";

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public boolean isNull()
	{
		return isNull;
	}

	public void setNull(boolean isNull)
	{
		this.isNull = isNull;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public void setAttributes(String attributes)
	{
		this.attributes = attributes;
	}

	public void setPath(String path)
	{
		this.path = path;
	}
}
