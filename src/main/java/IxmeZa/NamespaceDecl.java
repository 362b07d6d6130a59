/*
 * One attribute of a start tag split at its colon: "xmlns:a" has prefix "xmlns" and local name
 * "a"; a name without a colon has an empty prefix.
 */
package IxmeZa;

class NamespaceDecl
{
	private final String prefix;
	private final String localName;
	private final String value;

	NamespaceDecl(String name, String value)
	{
		int colon = name.indexOf(':');
		this.prefix = colon < 0 ? "" : name.substring(0, colon);
		this.localName = name.substring(colon + 1);
		this.value = value;
	}

	public String getPrefix()
	{
		return prefix;
	}

	public String getLocalName()
	{
		return localName;
	}

	public String getValue()
	{
		return value;
	}
}
