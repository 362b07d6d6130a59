package IxmeZa;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Turns a point-of-sale response into rows of the context it was made for. Each element at the
 * repeat path is one row (with a sub-repeat path, each element at that path inside it is one row
 * that also carries the values of its parent). The values come from the paths given: a path
 * maps the element at it to an attribute (the first such element), an array path adds the value
 * of every such element. Paths are absolute ("/A/B/C"); those below the repeat (or sub-repeat)
 * element are read relative to each row element. Optionally the other elements of a row element
 * are output under their own names (nested ones as Parent_Child). The handler is called once per
 * row, with the row's values set in the context's output item (ProcessContext2.set / addOutput).
 */
public class XmlResponseParser
{
	private final ProcessContext2 context;

	private QbposOperationBase handler;

	private Hashtable arrayPaths = new Hashtable();

	private String subRepeatElement = "";

	public XmlResponseParser(ProcessContext2 context)
	{
		this.context = context;
	}

	public void setHandler(QbposOperationBase handler)
	{
		this.handler = handler;
	}

	/** The array paths: path to the attribute name the values are added to. */
	public void setArrayPaths(Hashtable paths)
	{
		arrayPaths = paths == null ? new Hashtable() : paths;
	}

	public void setSubRepeatElement(String path)
	{
		subRepeatElement = path == null ? "" : path;
	}

	/**
	 * Parses the response and hands over its rows. paths maps a path to the attribute name its
	 * value is output under; with includeOthers the unmapped elements of each row are output too.
	 */
	public void parse(String xml, Hashtable paths, String repeat, boolean includeOthers)
	{
		if (xml == null || xml.trim().length() == 0)
			return;
		XmlParser document = new XmlParser(null, null);
		document.parse(xml);
		if (document.root == null)
			return;
		String repeatPath = trimPath(repeat);
		List<XmlElement> rows = repeatPath.length() == 0 ? single(document.root) : select(document.root, repeatPath);
		String subPath = trimPath(subRepeatElement);
		String subRelative = subPath.length() > repeatPath.length() && subPath.startsWith(repeatPath + "/")
			? subPath.substring(repeatPath.length() + 1) : "";
		for (XmlElement row : rows)
		{
			List<XmlElement> subRows = subRelative.length() == 0 ? new ArrayList<XmlElement>() : find(row, subRelative);
			if (subRows.isEmpty())
			{
				context.current().removeAttributes("*");
				fill(row, repeatPath, paths, includeOthers);
				handler.handleRow(context);
				continue;
			}
			for (XmlElement subRow : subRows)
			{
				context.current().removeAttributes("*");
				fill(row, repeatPath, paths, includeOthers);
				fill(subRow, subPath, paths, false);
				handler.handleRow(context);
			}
		}
	}

	/** Sets the values of the paths below the element (at elementPath) in the output item. */
	private void fill(XmlElement element, String elementPath, Hashtable paths, boolean includeOthers)
	{
		String prefix = elementPath + "/";
		List<String> mapped = new ArrayList<String>();
		for (Enumeration e = paths.keys(); e.hasMoreElements();)
		{
			String path = trimPath((String)e.nextElement());
			String relative = relativePath(prefix, path);
			if (relative == null)
				continue;
			mapped.add(relative.toLowerCase());
			List<XmlElement> found = find(element, relative);
			if (!found.isEmpty())
				context.set((String)paths.get(pathKey(paths, path)), valueOf(found.get(0)));
		}
		for (Enumeration e = arrayPaths.keys(); e.hasMoreElements();)
		{
			String path = trimPath((String)e.nextElement());
			String relative = relativePath(prefix, path);
			if (relative == null)
				continue;
			mapped.add(relative.toLowerCase());
			String name = (String)arrayPaths.get(pathKey(arrayPaths, path));
			for (XmlElement found : find(element, relative))
				context.addOutput(name, valueOf(found));
		}
		if (!includeOthers)
			return;
		for (int i = 0; i < element.getChildCount(); i++)
		{
			XmlElement child = element.getChild(i);
			if (mapped.contains(child.getName().toLowerCase()))
				continue;
			if (child.getChildCount() == 0)
				setIfAbsent(child.getName(), child.getText());
			else
			{
				for (int k = 0; k < child.getChildCount(); k++)
				{
					XmlElement grandChild = child.getChild(k);
					String relative = child.getName() + "/" + grandChild.getName();
					if (grandChild.getChildCount() == 0 && !mapped.contains(relative.toLowerCase()))
						setIfAbsent(child.getName() + "_" + grandChild.getName(), grandChild.getText());
				}
			}
		}
	}

	private void setIfAbsent(String name, String value)
	{
		if (context.current().get(name) == null)
			context.set(name, value);
	}

	/** The key of the map under which the path (trimmed) was given. */
	private static Object pathKey(Hashtable map, String path)
	{
		if (map.containsKey(path))
			return path;
		for (Enumeration e = map.keys(); e.hasMoreElements();)
		{
			Object key = e.nextElement();
			if (trimPath((String)key).equals(path))
				return key;
		}
		return path;
	}

	/** The path below the prefix, or null when the path is not below it. */
	private static String relativePath(String prefix, String path)
	{
		if (!path.startsWith(prefix) || path.length() == prefix.length())
			return null;
		return path.substring(prefix.length());
	}

	/** The path without white space and without a trailing '/'; "" for none. */
	private static String trimPath(String path)
	{
		if (path == null)
			return "";
		String p = path.trim();
		while (p.endsWith("/"))
			p = p.substring(0, p.length() - 1);
		return p;
	}

	private static String valueOf(XmlElement element)
	{
		return element.getChildCount() == 0 ? element.getText() : element.getInnerXml();
	}

	private static List<XmlElement> single(XmlElement element)
	{
		List<XmlElement> list = new ArrayList<XmlElement>();
		list.add(element);
		return list;
	}

	/** The elements at the absolute path, whose first step is the document element. */
	private static List<XmlElement> select(XmlElement root, String path)
	{
		String p = path.startsWith("/") ? path.substring(1) : path;
		int slash = p.indexOf('/');
		String first = slash < 0 ? p : p.substring(0, slash);
		if (!first.equals(root.getName()))
			return new ArrayList<XmlElement>();
		return slash < 0 ? single(root) : find(root, p.substring(slash + 1));
	}

	/** The elements at the relative path below the element (every match of every step). */
	private static List<XmlElement> find(XmlElement element, String relative)
	{
		List<XmlElement> current = single(element);
		for (String step : relative.split("/"))
		{
			if (step.length() == 0)
				continue;
			List<XmlElement> next = new ArrayList<XmlElement>();
			for (XmlElement node : current)
			{
				for (int i = 0; i < node.getChildCount(); i++)
				{
					if (node.getChild(i).getName().equals(step))
						next.add(node.getChild(i));
				}
			}
			current = next;
		}
		return current;
	}
}
