package IxmeZa;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A parsed document navigated by paths such as "/VCALENDAR/VTIMEZONE/TZID" or "/A/B[2]/C"
 * (steps are element names, an index in brackets is one-based, "/" is the document itself).
 * parse reads XML, or iCalendar / vCard text (BEGIN:X ... END:X blocks become elements, each
 * property line a child element whose text is the value and whose attributes are its parameters).
 * One element is selected at a time: selectPath, setPath and hasElement move the selection, and
 * getText, getSelectedText and the attribute getters read it.
 */
class Schema
{
	/** One element of the document. */
	static class Node
	{
		String name;
		final StringBuilder text = new StringBuilder();
		final Map<String, String> attributes = new LinkedHashMap<String, String>();
		final List<Node> children = new ArrayList<Node>();
		Node parent;
		/** The source text of the element (iCalendar), or null to rebuild it. */
		String raw;

		Node(String name, Node parent)
		{
			this.name = name;
			this.parent = parent;
			if (parent != null)
				parent.children.add(this);
		}
	}

	private Node document = new Node("", null);
	private Node selected = document;
	private String selectedPath = "/";

	public Schema()
	{
	}

	public Schema(String text)
	{
		parse(text);
	}

	/** Parses XML (text starting with '<') or iCalendar / vCard text. */
	public void parse(String text)
	{
		document = new Node("", null);
		selected = document;
		selectedPath = "/";
		if (text == null)
			return;
		String trimmed = text.trim();
		if (trimmed.startsWith("<"))
			parseXml(trimmed);
		else
			parseIcal(text);
	}

	private void parseXml(String text)
	{
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(false);
			SAXParser parser = factory.newSAXParser();
			parser.parse(new InputSource(new StringReader(text)), new DefaultHandler()
			{
				private Node current = document;

				public void startElement(String uri, String localName, String qName, Attributes attrs)
				{
					current = new Node(qName, current);
					for (int i = 0; i < attrs.getLength(); i++)
						current.attributes.put(attrs.getQName(i), attrs.getValue(i));
				}

				public void endElement(String uri, String localName, String qName)
				{
					current = current.parent;
				}

				public void characters(char[] ch, int start, int length)
				{
					current.text.append(ch, start, length);
				}
			});
		}
		catch (Exception e)
		{
			throw new PathException("The document could not be parsed: " + e.getMessage());
		}
	}

	private void parseIcal(String text)
	{
		// Unfold continuation lines (a line starting with a space or tab continues the previous one).
		String[] physical = text.split("\r\n|\n|\r");
		List<String> lines = new ArrayList<String>();
		for (String line : physical)
		{
			if ((line.startsWith(" ") || line.startsWith("\t")) && !lines.isEmpty())
				lines.set(lines.size() - 1, lines.get(lines.size() - 1) + line.substring(1));
			else if (line.length() > 0)
				lines.add(line);
		}
		Node current = document;
		List<StringBuilder> open = new ArrayList<StringBuilder>();
		for (String line : lines)
		{
			for (StringBuilder sb : open)
				sb.append(line).append("\r\n");
			int colon = indexOfValueColon(line);
			String head = colon < 0 ? line : line.substring(0, colon);
			String value = colon < 0 ? "" : line.substring(colon + 1);
			String[] parts = head.split(";");
			String name = parts[0].trim().toUpperCase();
			if (name.equals("BEGIN"))
			{
				current = new Node(value.trim().toUpperCase(), current);
				StringBuilder sb = new StringBuilder(line).append("\r\n");
				open.add(sb);
			}
			else if (name.equals("END"))
			{
				if (current != document)
				{
					current.raw = open.remove(open.size() - 1).toString();
					current = current.parent;
				}
			}
			else
			{
				Node property = new Node(name, current);
				property.text.append(value);
				property.raw = line + "\r\n";
				for (int i = 1; i < parts.length; i++)
				{
					int eq = parts[i].indexOf('=');
					if (eq > 0)
						property.attributes.put(parts[i].substring(0, eq).trim().toUpperCase(), parts[i].substring(eq + 1));
				}
			}
		}
	}

	/** The colon that ends the name and parameters: the first one outside a quoted parameter value. */
	private static int indexOfValueColon(String line)
	{
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++)
		{
			char c = line.charAt(i);
			if (c == '"')
				quoted = !quoted;
			else if (c == ':' && !quoted)
				return i;
		}
		return -1;
	}

	private Node find(String path)
	{
		if (path == null)
			return null;
		Node node = path.startsWith("/") ? document : selected;
		for (String step : path.split("/"))
		{
			if (step.length() == 0 || step.equals("."))
				continue;
			if (step.equals(".."))
			{
				node = node.parent;
				if (node == null)
					return null;
				continue;
			}
			int index = 1;
			String name = step;
			int bracket = step.indexOf('[');
			if (bracket > 0 && step.endsWith("]"))
			{
				name = step.substring(0, bracket);
				try
				{
					index = Integer.parseInt(step.substring(bracket + 1, step.length() - 1).trim());
				}
				catch (NumberFormatException e)
				{
					return null;
				}
			}
			Node next = null;
			for (Node child : node.children)
			{
				if (matches(child.name, name) && --index == 0)
				{
					next = child;
					break;
				}
			}
			if (next == null)
				return null;
			node = next;
		}
		return node;
	}

	/** A step without a prefix also matches a prefixed name with that local part. */
	private static boolean matches(String name, String step)
	{
		if (step.equals("*") || name.equals(step))
			return true;
		int colon = name.indexOf(':');
		return step.indexOf(':') < 0 && colon >= 0 && name.substring(colon + 1).equals(step);
	}

	public boolean hasPath(String path)
	{
		return find(path) != null;
	}

	/** Selects the element at path; throws PathException when there is none. */
	public void selectPath(String path)
	{
		Node node = find(path);
		if (node == null)
			throw new PathException("The path '" + path + "' does not exist.");
		selected = node;
		selectedPath = path.startsWith("/") ? path : (selectedPath.endsWith("/") ? selectedPath : selectedPath + "/") + path;
	}

	public void setPath(String path)
	{
		selectPath(path);
	}

	public String getPath()
	{
		return selectedPath;
	}

	public void setCurrentPath(String path)
	{
		selectPath(path);
	}

	public String getCurrentPath()
	{
		return selectedPath;
	}

	/** Selects the element at path when it exists. */
	public boolean hasElement(String path)
	{
		if (find(path) == null)
			return false;
		selectPath(path);
		return true;
	}

	public boolean selectNode(String path)
	{
		return hasElement(path);
	}

	public boolean moveTo(String path)
	{
		return hasElement(path);
	}

	/** The number of child elements of the selected element. */
	public int getChildCount()
	{
		return selected.children.size();
	}

	/** The name of the document's first element. */
	public String getRootName()
	{
		return document.children.isEmpty() ? "" : document.children.get(0).name;
	}

	/** The text of the selected element. */
	public String getText()
	{
		return selected.text.toString();
	}

	/** The markup of the selected element: its source text for iCalendar, rebuilt XML otherwise. */
	public String getSelectedText()
	{
		if (selected.raw != null)
			return selected.raw;
		StringBuilder sb = new StringBuilder();
		if (selected == document)
			for (Node child : document.children)
				writeXml(child, sb);
		else
			writeXml(selected, sb);
		return sb.toString();
	}

	private static void writeXml(Node node, StringBuilder sb)
	{
		sb.append('<').append(node.name);
		for (Map.Entry<String, String> e : node.attributes.entrySet())
			sb.append(' ').append(e.getKey()).append("=\"").append(escape(e.getValue(), true)).append('"');
		if (node.children.isEmpty() && node.text.length() == 0)
		{
			sb.append("/>");
			return;
		}
		sb.append('>').append(escape(node.text.toString(), false));
		for (Node child : node.children)
			writeXml(child, sb);
		sb.append("</").append(node.name).append('>');
	}

	private static String escape(String s, boolean attribute)
	{
		return XmlWriter.escape(s, attribute);
	}

	/** An attribute of the selected element (for iCalendar, a parameter), or "" when absent. */
	public String getAttribute(String name)
	{
		String value = selected.attributes.get(name);
		return value == null ? "" : value;
	}

	public String get(String name)
	{
		return getAttribute(name);
	}

	public int getAttributeCount()
	{
		return selected.attributes.size();
	}

	public String getAttributeName(int index)
	{
		return new ArrayList<String>(selected.attributes.keySet()).get(index);
	}

	public String getAttributeValue(int index)
	{
		return new ArrayList<String>(selected.attributes.values()).get(index);
	}
}
