package IxmeZa;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * One element of the XML a QueryBuilder builds from XPaths: its name, its text, its attributes
 * and its child elements. An element with children is written without its text.
 */
public class PathNode
{
	private final String name;

	private String value;

	private final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();

	private Vector children = new Vector(); // of PathNode

	private PathNode parent;

	/**
	 * An element with the value as its text, or, when attribute is given, with the value as that
	 * attribute and no text. parent is the element it belongs to (null for a root).
	 */
	public PathNode(String name, String value, String attribute, PathNode parent)
	{
		this.name = name;
		this.parent = parent;
		if (StringUtils.isNullOrEmpty(attribute))
			this.value = value == null ? "" : value;
		else
		{
			this.value = "";
			setAttribute(attribute, value);
		}
	}

	/** An element holding the given child elements (see getContent). */
	public PathNode(String name, Vector content)
	{
		this(name, "", null, null);
		for (int i = 0; i < content.size(); i++)
			addChild((PathNode)content.get(i));
	}

	public String getName()
	{
		return name;
	}

	public Vector getChildren()
	{
		return children;
	}

	public PathNode getChild(int index)
	{
		return (PathNode)children.get(index);
	}

	/** The child elements, to be moved into another element (the Row of a repeated element). */
	public Vector getContent()
	{
		return new Vector(children);
	}

	public void addChild(PathNode child)
	{
		child.parent = this;
		children.add(child);
	}

	public void setValue(String value)
	{
		this.value = value == null ? "" : value;
	}

	/** Sets an attribute; an empty name is ignored. */
	public void setAttribute(String attribute, String value)
	{
		if (!StringUtils.isNullOrEmpty(attribute))
			attributes.put(attribute, value == null ? "" : value);
	}

	/** Writes the element as XML; path is the path of the element it belongs to. */
	public void appendTo(String path, StringBuilder buf)
	{
		buf.append('<').append(name);
		for (Iterator<Map.Entry<String, String>> it = attributes.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry<String, String> attribute = it.next();
			buf.append(' ').append(attribute.getKey()).append("=\"").append(StringUtils.escapeXml(attribute.getValue())).append('"');
		}
		if (children.isEmpty() && value.length() == 0)
		{
			buf.append("/>");
			return;
		}
		buf.append('>');
		if (children.isEmpty())
			buf.append(StringUtils.escapeXml(value));
		else
		{
			for (int i = 0; i < children.size(); i++)
				getChild(i).appendTo(path + "/" + name, buf);
		}
		buf.append("</").append(name).append('>');
	}
}
