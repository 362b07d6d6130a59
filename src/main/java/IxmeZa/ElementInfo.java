/*
 * One open element as the XML writers see it: its name, the namespaces it declares ("xmlns" or
 * "xmlns:p" with their URIs) and its other attributes, both in document order, and whether a
 * namespace filter matched it.
 */
package IxmeZa;

import java.util.LinkedHashMap;
import java.util.Map;

class ElementInfo
{
	private String name = "";
	private final Map<String, String> namespaces = new LinkedHashMap<String, String>();
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private boolean matched;

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void addNamespace(String declaration, String uri)
	{
		namespaces.put(declaration, uri);
	}

	public void addAttribute(String name, String value)
	{
		attributes.put(name, value);
	}

	public void setMatched(boolean matched)
	{
		this.matched = matched;
	}

	public boolean isMatched()
	{
		return matched;
	}

	public boolean isTarget()
	{
		return matched;
	}

	/** Puts the URI of declaration ("xmlns:p") into uri when this element declares it. */
	public boolean findNamespace(String declaration, ByteBuilder uri)
	{
		String value = namespaces.get(declaration);
		if (value == null)
			return false;
		uri.set(value);
		return true;
	}

	public void resolveNamespace(String declaration, ByteBuilder uri)
	{
		findNamespace(declaration, uri);
	}

	/** Adds the declarations of this element to names; with unique, only those not in it yet. */
	public void collectNamespaces(StringList names, boolean unique)
	{
		for (String declaration : namespaces.keySet())
			if (!unique || !names.contains(declaration))
				names.add(declaration);
	}

	public void getNamespaceNames(StringList names)
	{
		names.addAll(namespaces.keySet());
	}

	public void getAttributeNames(StringList names)
	{
		names.addAll(attributes.keySet());
	}

	public boolean getNamespaceValue(String declaration, ByteBuilder value)
	{
		return findNamespace(declaration, value);
	}

	public boolean getAttributeValue(String name, ByteBuilder value)
	{
		String text = attributes.get(name);
		if (text == null)
			return false;
		value.set(text);
		return true;
	}
}
