package IxmeZa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Selects values of a JSON document with a JSONPath: $ (the root), .name or ['name'], [n],
 * [x] or [*] (every element or member), [a..b], [a..] and [..b] (inclusive index ranges). Without
 * a path an array gives its elements and any other document itself. A selected string, number
 * or boolean gives its text, null gives null and an object or array its JSON text.
 */
public class JsonPathSelector
{
	private final String text;

	private int pos;

	private JsonPathSelector(String text)
	{
		this.text = text;
	}

	/** The values args[1] selects in the document args[0] (null when args[0] is null). */
	public static Vector selectValues(String[] args)
	{
		Vector values = new Vector();
		if (args.length < 1 || args[0] == null)
			return values;
		for (Object node : select(args[0], args.length > 1 ? args[1] : null))
			values.add(toText(node));
		return values;
	}

	/** The nodes the path selects in the document. */
	public static List<Object> select(String json, String path)
	{
		JsonPathSelector parser = new JsonPathSelector(json);
		Object root = parser.readValue();
		parser.skipSpace();
		if (parser.pos < json.length())
			throw parser.error();
		List<Object> nodes = new ArrayList<Object>();
		nodes.add(root);
		if (path == null || path.trim().length() == 0)
			return root instanceof List ? new ArrayList<Object>((List)root) : nodes;
		String p = path.trim();
		int i = p.startsWith("$") ? 1 : 0;
		while (i < p.length())
		{
			char c = p.charAt(i);
			String step;
			if (c == '.')
			{
				int end = i + 1;
				while (end < p.length() && p.charAt(end) != '.' && p.charAt(end) != '[')
					end++;
				step = p.substring(i + 1, end);
				i = end;
				if (step.equals("*"))
					step = "[*]";
			}
			else if (c == '[')
			{
				int end = p.indexOf(']', i);
				if (end < 0)
					throw new ConnectorException("The JSONPath [" + path + "] is not valid.");
				step = p.substring(i, end + 1);
				i = end + 1;
			}
			else
			{
				int end = i;
				while (end < p.length() && p.charAt(end) != '.' && p.charAt(end) != '[')
					end++;
				step = p.substring(i, end);
				i = end;
			}
			nodes = step(nodes, step);
		}
		return nodes;
	}

	private static List<Object> step(List<Object> nodes, String step)
	{
		List<Object> next = new ArrayList<Object>();
		String inner = step.startsWith("[") ? step.substring(1, step.length() - 1).trim() : null;
		if (inner != null && (inner.startsWith("'") || inner.startsWith("\"")))
		{
			step = inner.substring(1, inner.length() - 1);
			inner = null;
		}
		for (Object node : nodes)
		{
			if (inner == null)
			{
				if (node instanceof Map && ((Map)node).containsKey(step))
					next.add(((Map)node).get(step));
				continue;
			}
			List<Object> items = node instanceof List ? (List)node : node instanceof Map ? new ArrayList<Object>(((Map)node).values()) : null;
			if (items == null)
				continue;
			int from = 0, to = items.size() - 1;
			if (!inner.equals("x") && !inner.equals("*"))
			{
				int dots = inner.indexOf("..");
				try
				{
					if (dots < 0)
						from = to = Integer.parseInt(inner);
					else
					{
						if (dots > 0)
							from = Integer.parseInt(inner.substring(0, dots).trim());
						if (dots + 2 < inner.length())
							to = Math.min(to, Integer.parseInt(inner.substring(dots + 2).trim()));
					}
				}
				catch (NumberFormatException e)
				{
					throw new ConnectorException("The JSONPath step " + step + " is not valid.");
				}
			}
			for (int k = Math.max(from, 0); k <= to && k < items.size(); k++)
				next.add(items.get(k));
		}
		return next;
	}

	/** The text of a node: strings, numbers and booleans as they are, objects and arrays as JSON. */
	public static String toText(Object node)
	{
		if (node == null || node instanceof String)
			return (String)node;
		if (node instanceof BigDecimal || node instanceof Boolean)
			return node.toString();
		StringBuilder out = new StringBuilder();
		write(node, out);
		return out.toString();
	}

	private static void write(Object node, StringBuilder out)
	{
		if (node instanceof String)
		{
			out.append('"');
			for (char c : ((String)node).toCharArray())
			{
				if (c == '"' || c == '\\')
					out.append('\\').append(c);
				else if (c < 0x20)
					out.append(String.format("\\u%04x", (int)c));
				else
					out.append(c);
			}
			out.append('"');
		}
		else if (node instanceof Map)
		{
			out.append('{');
			boolean first = true;
			for (Object entry : ((Map)node).entrySet())
			{
				out.append(first ? "" : ",");
				write(((Map.Entry)entry).getKey(), out);
				out.append(':');
				write(((Map.Entry)entry).getValue(), out);
				first = false;
			}
			out.append('}');
		}
		else if (node instanceof List)
		{
			out.append('[');
			for (int i = 0; i < ((List)node).size(); i++)
			{
				out.append(i > 0 ? "," : "");
				write(((List)node).get(i), out);
			}
			out.append(']');
		}
		else
			out.append(String.valueOf(node));
	}

	// ---- parser ----

	private Object readValue()
	{
		skipSpace();
		if (pos >= text.length())
			throw error();
		char c = text.charAt(pos);
		if (c == '{')
		{
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			pos++;
			skipSpace();
			if (peek() == '}')
			{
				pos++;
				return map;
			}
			do
			{
				skipSpace();
				if (peek() != '"')
					throw error();
				String key = readString();
				skipSpace();
				expect(':');
				map.put(key, readValue());
				skipSpace();
			}
			while (accept(','));
			expect('}');
			return map;
		}
		if (c == '[')
		{
			List<Object> list = new ArrayList<Object>();
			pos++;
			skipSpace();
			if (peek() == ']')
			{
				pos++;
				return list;
			}
			do
				list.add(readValue());
			while (accept(','));
			expect(']');
			return list;
		}
		if (c == '"')
			return readString();
		for (String word : new String[] { "true", "false", "null" })
			if (text.startsWith(word, pos))
			{
				pos += word.length();
				return word.equals("null") ? null : Boolean.valueOf(word);
			}
		int start = pos;
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0)
			pos++;
		try
		{
			return new BigDecimal(text.substring(start, pos));
		}
		catch (NumberFormatException e)
		{
			pos = start;
			throw error();
		}
	}

	private String readString()
	{
		StringBuilder s = new StringBuilder();
		pos++;
		while (pos < text.length() && text.charAt(pos) != '"')
		{
			char c = text.charAt(pos++);
			if (c == '\\' && pos < text.length())
			{
				char e = text.charAt(pos++);
				if (e == 'u' && pos + 4 <= text.length())
				{
					s.append((char)Integer.parseInt(text.substring(pos, pos + 4), 16));
					pos += 4;
				}
				else
					s.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
			}
			else
				s.append(c);
		}
		expect('"');
		return s.toString();
	}

	private void skipSpace()
	{
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}

	private char peek()
	{
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private boolean accept(char c)
	{
		skipSpace();
		if (peek() != c)
			return false;
		pos++;
		return true;
	}

	private void expect(char c)
	{
		if (!accept(c))
			throw error();
	}

	private ConnectorException error()
	{
		return new ConnectorException("The JSON document is not valid at position " + pos + ".");
	}
}
