/*
 * One attribute of a parsed XML element. The constructor takes the value first and the name
 * second; a qualified name such as "xsi:type" is split into its prefix and local name, so
 * getName() answers the local name and getPrefix() the prefix ("" when there is none).
 */
package IxmeZa;

public class XmlAttribute
{
	String value;
	String name;
	String prefix;

	/** An attribute without name or value, to be filled in (XmlElement2.putAttribute). */
	public XmlAttribute()
	{
		this("", "");
	}

	public XmlAttribute(String value, String name)
	{
		this.value = value == null ? "" : value;
		if (name == null)
			name = "";
		int colon = name.indexOf(':');
		if (colon > 0)
		{
			this.prefix = name.substring(0, colon);
			this.name = name.substring(colon + 1);
		}
		else
		{
			this.prefix = "";
			this.name = name;
		}
	}

	/** The local name of the attribute. */
	public String getName()
	{
		return name;
	}

	/** The attribute value, with character and entity references already decoded. */
	public String getValue()
	{
		return value;
	}

	/** The namespace prefix of the attribute, or "" when it has none. */
	public String getPrefix()
	{
		return prefix;
	}

	/** The name as written: prefix:name, or the bare name when there is no prefix. */
	public String getQualifiedName()
	{
		return prefix.length() > 0 ? prefix + ":" + name : name;
	}
}
