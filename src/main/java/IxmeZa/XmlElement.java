/*
 * One element of a parsed qbXML document (see XmlParser). The element is itself the Vector of its
 * child elements; its text, attributes and the place it was read from are kept alongside.
 *
 * Values: getValue() is the element's own character data with references decoded; getText() adds
 * the text of the child elements; getInnerXml() is the markup between the start and the end tag,
 * exactly as written in the parsed text (still escaped), and getOuterXml() includes the tags.
 * The parser also stores the text as primaryValue and the inner markup as secondaryValue (both
 * under the element name), which XmlEscaper.getPrimaryValue/getSecondaryValue read.
 *
 * Paths (findByPath, and the XmlParser path accessors) are made of steps separated by '/': a name
 * selects the first child of that name, "name[n]" the n-th one, "[n]" the n-th child whatever its
 * name, "*" any child, "." the element itself and ".." its parent. An index may be "last()".
 * A step without a prefix matches the local name, so "Envelope" finds "soap:Envelope".
 */
package IxmeZa;

import java.util.Vector;

public class XmlElement extends Vector implements Cloneable
{
	/** The element's attributes, XmlAttribute objects in document order. */
	public Vector attributes = new Vector();
	/** Name and value of the element's text (see getValue). */
	public String primaryName;
	public String primaryValue;
	/** Name and value of the element's inner markup (see getInnerXml). */
	public String secondaryName;
	public String secondaryValue;
	/** The start tag as it was written, attributes included. */
	public String tag;
	/** Free slot for the object that handles this element (script rules keep theirs here). */
	public Object rule;
	/** The namespaces declared on the element by its xmlns attributes, XmlNamespace objects. */
	public Vector namespaces = new Vector();

	private String name;
	private String value;
	private XmlElement parent;
	private String namespace;

	// Where the element was read from: the parsed text and the offsets of its start tag, its
	// content and the end of its end tag. source is null for elements built or changed in code.
	String source;
	int startOffset = -1;
	int contentStart = -1;
	int contentEnd = -1;
	int endOffset = -1;

	public XmlElement(String name, String value)
	{
		this.name = name == null ? "" : name;
		this.value = value == null ? "" : value;
		this.tag = "<" + this.name + ">";
		this.primaryName = this.name;
		this.secondaryName = this.name;
		this.primaryValue = this.value;
		this.secondaryValue = escapeText(this.value);
	}

	/** The name as written, prefix included. */
	public String getName()
	{
		return name;
	}

	/** The name without its namespace prefix. */
	public String getLocalName()
	{
		int colon = name.indexOf(':');
		return colon < 0 ? name : name.substring(colon + 1);
	}

	/** The namespace prefix of the name, or "". */
	public String getPrefix()
	{
		int colon = name.indexOf(':');
		return colon < 0 ? "" : name.substring(0, colon);
	}

	/** The element's own character data, references decoded. */
	public String getValue()
	{
		return value;
	}

	/** Replaces the element's own character data. */
	public void setValue(String text)
	{
		assignValue(text);
		changed();
	}

	/** The character data of the element and of all its descendants. */
	public String getText()
	{
		if (size() == 0)
			return value;
		StringBuffer sb = new StringBuffer(value);
		for (int i = 0; i < size(); i++)
		{
			if (elementAt(i) instanceof XmlElement)
				sb.append(((XmlElement)elementAt(i)).getText());
		}
		return sb.toString();
	}

	/** 0 for an element that holds only text, 1 for an element with child elements. */
	public int getType()
	{
		return size() == 0 ? 0 : 1;
	}

	/** The parent element, or null for a top-level element. */
	public XmlElement getParent()
	{
		return parent;
	}

	public int getChildCount()
	{
		return size();
	}

	public XmlElement getChild(int index)
	{
		return (XmlElement)elementAt(index);
	}

	/** The child with the given name (see findChild), or null. */
	public XmlElement getChild(String childName)
	{
		return findChild(childName);
	}

	/** The first child element, or null. */
	public XmlElement getFirstChild()
	{
		for (int i = 0; i < size(); i++)
		{
			if (elementAt(i) instanceof XmlElement)
				return (XmlElement)elementAt(i);
		}
		return null;
	}

	/** The element that follows this one under the same parent, or null. */
	public XmlElement getNextSibling()
	{
		if (parent == null)
			return null;
		for (int i = parent.indexOf(this) + 1; i > 0 && i < parent.size(); i++)
		{
			if (parent.elementAt(i) instanceof XmlElement)
				return (XmlElement)parent.elementAt(i);
		}
		return null;
	}

	/**
	 * The namespace URI of the element: the one set with setNamespace, else the one its prefix is
	 * bound to by the xmlns attributes of the element or of its ancestors, or "".
	 */
	public String getNamespace()
	{
		if (namespace != null)
			return namespace;
		String declaration = getPrefix().length() == 0 ? "xmlns" : "xmlns:" + getPrefix();
		for (XmlElement el = this; el != null; el = el.parent)
		{
			for (int i = 0; i < el.attributes.size(); i++)
			{
				XmlAttribute attr = (XmlAttribute)el.attributes.elementAt(i);
				if (attr.getQualifiedName().equals(declaration))
					return attr.getValue();
			}
		}
		return "";
	}

	public void setNamespace(String uri)
	{
		namespace = uri;
	}

	/** The child elements; this is the element itself, so changes show in the tree. */
	public Vector getChildren()
	{
		return this;
	}

	/** The same as getChildren(). */
	public Vector children()
	{
		return this;
	}

	/** The child of the parent just before this element, or null when there is none. */
	public XmlElement previousSibling()
	{
		if (parent == null)
			return null;
		for (int i = 1; i < parent.size(); i++)
			if (parent.elementAt(i) == this)
				return (XmlElement)parent.elementAt(i - 1);
		return null;
	}

	/** The first child with the given name, or null. */
	public XmlElement findChild(String childName)
	{
		for (int i = 0; i < size(); i++)
		{
			Object child = elementAt(i);
			if (child instanceof XmlElement && ((XmlElement)child).nameMatches(childName))
				return (XmlElement)child;
		}
		return null;
	}

	/** The element at a path relative to this one (see the class comment), or null. */
	public XmlElement findByPath(String path)
	{
		if (path == null)
			return null;
		XmlElement node = this;
		String[] steps = path.split("/");
		for (int i = 0; i < steps.length && node != null; i++)
		{
			String step = steps[i].trim();
			if (step.length() == 0 || step.equals("."))
				continue;
			if (step.equals(".."))
				node = node.parent;
			else
				node = node.selectChild(step);
		}
		return node;
	}

	public void insertChild(XmlElement child, int index)
	{
		detach(child);
		child.parent = this;
		insertElementAt(child, index);
		changed();
	}

	public void appendChild(XmlElement child)
	{
		detach(child);
		child.parent = this;
		addElement(child);
		changed();
	}

	public void removeChild(XmlElement child)
	{
		if (removeElement(child))
		{
			child.parent = null;
			changed();
		}
	}

	public void removeChildAt(int index)
	{
		Object child = elementAt(index);
		removeElementAt(index);
		if (child instanceof XmlElement)
			((XmlElement)child).parent = null;
		changed();
	}

	/** Removes the first child with the given name, if there is one. */
	public void removeFirstChild(String childName)
	{
		XmlElement child = findChild(childName);
		if (child != null)
			removeChild(child);
	}

	/** The markup between the start and the end tag, escaped as in the text it came from. */
	public String getInnerXml()
	{
		if (source != null)
			return source.substring(contentStart, contentEnd);
		StringBuffer sb = new StringBuffer(escapeText(value));
		for (int i = 0; i < size(); i++)
		{
			if (elementAt(i) instanceof XmlElement)
				((XmlElement)elementAt(i)).writeXml(sb);
		}
		return sb.toString();
	}

	/** The element with its tags. */
	public String getOuterXml()
	{
		if (source != null)
			return source.substring(startOffset, endOffset);
		StringBuffer sb = new StringBuffer();
		writeXml(sb);
		return sb.toString();
	}

	/** Writes the element, its attributes, text and children as XML. */
	public void writeXml(StringBuffer out)
	{
		out.append('<').append(name);
		for (int i = 0; i < attributes.size(); i++)
		{
			XmlAttribute attr = (XmlAttribute)attributes.elementAt(i);
			out.append(' ').append(attr.getQualifiedName()).append("=\"").append(escapeText(attr.getValue())).append('"');
		}
		if (value.length() == 0 && size() == 0)
		{
			out.append("/>");
			return;
		}
		out.append('>').append(escapeText(value));
		for (int i = 0; i < size(); i++)
		{
			if (elementAt(i) instanceof XmlElement)
				((XmlElement)elementAt(i)).writeXml(out);
		}
		out.append("</").append(name).append('>');
	}

	/** A deep copy: attributes and child elements are copied, the copy has no parent. */
	@Override
	public Object clone()
	{
		XmlElement copy = (XmlElement)super.clone();
		copy.parent = null;
		copy.attributes = new Vector(attributes);
		copy.removeAllElements();
		for (int i = 0; i < size(); i++)
		{
			Object child = elementAt(i);
			if (child instanceof XmlElement)
			{
				XmlElement childCopy = (XmlElement)((XmlElement)child).clone();
				childCopy.parent = copy;
				child = childCopy;
			}
			copy.addElement(child);
		}
		return copy;
	}

	/** Elements are nodes: two elements are equal only when they are the same node. */
	@Override
	public boolean equals(Object other)
	{
		return this == other;
	}

	@Override
	public int hashCode()
	{
		return System.identityHashCode(this);
	}

	@Override
	public String toString()
	{
		return getOuterXml();
	}

	/** Sets the character data once the parser has read the element's content. */
	void assignValue(String text)
	{
		value = text == null ? "" : text;
		primaryValue = value;
	}

	/** Sets the parent without adding the element to the parent's children. */
	void assignParent(XmlElement newParent)
	{
		parent = newParent;
	}

	/** Whether a path step name ("name", "prefix:name" or "*") names this element. */
	boolean nameMatches(String step)
	{
		if (step == null || step.length() == 0 || step.equals("*"))
			return true;
		if (step.indexOf(':') >= 0)
			return step.equals(name);
		return step.equals(getLocalName());
	}

	/** The child selected by one path step ("name", "name[n]", "[n]", "*", "name[last()]"), or null. */
	XmlElement selectChild(String step)
	{
		String stepName = step;
		int index = 1;
		boolean last = false;
		int bracket = step.indexOf('[');
		if (bracket >= 0)
		{
			int close = step.indexOf(']', bracket);
			if (close < 0)
				return null;
			String indexText = step.substring(bracket + 1, close).trim();
			stepName = step.substring(0, bracket).trim();
			if (indexText.equals("last()"))
				last = true;
			else
			{
				try
				{
					index = Integer.parseInt(indexText);
				}
				catch (NumberFormatException e)
				{
					return null;
				}
				if (index < 1)
					return null;
			}
		}
		XmlElement found = null;
		int seen = 0;
		for (int i = 0; i < size(); i++)
		{
			Object child = elementAt(i);
			if (!(child instanceof XmlElement) || !((XmlElement)child).nameMatches(stepName))
				continue;
			found = (XmlElement)child;
			if (!last && ++seen == index)
				return found;
		}
		return last ? found : null;
	}

	/** Escapes the characters that XML text and attribute values cannot hold as they are. */
	static String escapeText(String text)
	{
		StringBuffer sb = null;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			String entity;
			switch (c)
			{
			case '&':
				entity = "&amp;";
				break;
			case '<':
				entity = "&lt;";
				break;
			case '>':
				entity = "&gt;";
				break;
			case '"':
				entity = "&quot;";
				break;
			case '\'':
				entity = "&apos;";
				break;
			default:
				entity = null;
			}
			if (entity != null && sb == null)
				sb = new StringBuffer(text.substring(0, i));
			if (entity != null)
				sb.append(entity);
			else if (sb != null)
				sb.append(c);
		}
		return sb == null ? text : sb.toString();
	}

	private void detach(XmlElement child)
	{
		if (child.parent != null)
			child.parent.removeChild(child);
	}

	// A change in code makes the recorded markup of this element and of its ancestors stale.
	private void changed()
	{
		for (XmlElement el = this; el != null; el = el.parent)
		{
			el.source = null;
			el.secondaryValue = el.getInnerXml();
		}
	}
}
