package IxmeZa;

/** One WebDAV property of a PROPFIND response: name, namespace URI, value (inner XML), status and attributes. */
class DavProperty
{
	private String name = "";
	private String namespace = "";
	private String value = "";
	private String status = "";
	private String attributes = "";

	String getName()
	{
		return name;
	}

	void setName(String name)
	{
		this.name = name;
	}

	String getNamespace()
	{
		return namespace;
	}

	void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	String getValue()
	{
		return value;
	}

	void setValue(String value)
	{
		this.value = value;
	}

	/** The status text of the propstat the property came in, such as "OK" or "Not Found". */
	String getStatus()
	{
		return status;
	}

	void setStatus(String status)
	{
		this.status = status;
	}

	/** The attributes of the property element as prefix:name="value" pairs separated by spaces. */
	String getAttributes()
	{
		return attributes;
	}

	void setAttributes(String attributes)
	{
		this.attributes = attributes;
	}
}
