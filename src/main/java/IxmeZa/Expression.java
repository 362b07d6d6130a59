package IxmeZa;

import java.util.Vector;

/**
 * An attribute value of a script element, evaluated against the request it runs in. Text outside
 * square brackets is kept as written ("\[" and "\]" write the brackets themselves); each
 * [reference | formatter(args) | ...] is replaced by the value of the reference passed through
 * the formatters from left to right.
 *
 * A reference "attr" reads the attribute of the request's current item, "item.attr" the attribute
 * of the named item; an absent item or attribute reads as "". A reference in quotes is a literal
 * value. Formatter arguments are separated by commas; quotes around an argument are removed.
 * The formatters are those the request finds by name (FeedRequest.findFormatter).
 */
public class Expression
{
	/** One [reference | formatters] of the text. */
	private static final class Reference
	{
		String name;
		boolean literal;
		Vector<String> formatters = new Vector<String>();
		Vector<String[]> arguments = new Vector<String[]>();
	}

	private final String text;

	private final XmlElement element;

	// the parts of the text: literal Strings and References, in order
	private final Vector<Object> parts = new Vector<Object>();

	public Expression(String text, XmlElement element) throws ScriptParseException
	{
		this.text = text == null ? "" : text;
		this.element = element;
		StringBuilder literal = new StringBuilder();
		int i = 0;
		while (i < this.text.length())
		{
			char c = this.text.charAt(i);
			if (c == '\\' && i + 1 < this.text.length() && (this.text.charAt(i + 1) == '[' || this.text.charAt(i + 1) == ']'))
			{
				literal.append(this.text.charAt(i + 1));
				i += 2;
			}
			else if (c == '[')
			{
				int close = closing(i + 1);
				if (literal.length() > 0)
					parts.add(literal.toString());
				literal.setLength(0);
				parts.add(reference(this.text.substring(i + 1, close)));
				i = close + 1;
			}
			else
			{
				literal.append(c);
				i++;
			}
		}
		if (literal.length() > 0)
			parts.add(literal.toString());
	}

	/** True when the text has no references: its value is the same in every request. */
	public boolean isConstant()
	{
		for (Object part : parts)
			if (part instanceof Reference && !((Reference)part).literal)
				return false;
		return true;
	}

	/** The value of the expression in the request (references read as "" without a request). */
	public String evaluate(FeedRequest request) throws FunctionException
	{
		StringBuilder out = new StringBuilder();
		for (Object part : parts)
		{
			if (part instanceof String)
			{
				out.append((String)part);
				continue;
			}
			Reference ref = (Reference)part;
			String value = ref.literal ? ref.name : read(request, ref.name);
			for (int f = 0; f < ref.formatters.size(); f++)
			{
				String name = ref.formatters.get(f);
				FormatterInfo formatter = request != null ? request.findFormatter(name) : FormatterTypes.forName(name);
				if (formatter == null)
					throw new FunctionException("rsb:formatter", "Unknown formatter " + name + " in " + text + ".");
				value = FormatterTypes.format(formatter, value, ref.arguments.get(f));
			}
			out.append(value);
		}
		return out.toString();
	}

	private static String read(FeedRequest request, String name)
	{
		if (request == null)
			return "";
		ConnectionSettings2 item;
		int dot = name.indexOf('.');
		if (dot > 0)
		{
			item = request.findItem(name.substring(0, dot));
			name = name.substring(dot + 1);
		}
		else
			item = request.getCurrentItem();
		String value = item == null ? null : item.get(name);
		return value == null ? "" : value;
	}

	/** The index of the ']' closing the reference opened before from (quotes may hold brackets). */
	private int closing(int from) throws ScriptParseException
	{
		char quote = 0;
		for (int i = from; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (quote != 0)
			{
				if (c == quote)
					quote = 0;
			}
			else if (c == '\'' || c == '"')
				quote = c;
			else if (c == ']')
				return i;
		}
		throw new ScriptParseException("rsb:expression", "Missing ] in " + text + ".", element);
	}

	private Reference reference(String inside) throws ScriptParseException
	{
		Vector<String> steps = split(inside, '|');
		Reference ref = new Reference();
		String name = steps.get(0).trim();
		ref.literal = isQuoted(name);
		ref.name = ref.literal ? name.substring(1, name.length() - 1) : name;
		if (ref.name.length() == 0 && !ref.literal)
			throw new ScriptParseException("rsb:expression", "Empty reference in " + text + ".", element);
		for (int s = 1; s < steps.size(); s++)
		{
			String step = steps.get(s).trim();
			int open = step.indexOf('(');
			String[] args = new String[0];
			if (open >= 0)
			{
				if (!step.endsWith(")"))
					throw new ScriptParseException("rsb:expression", "Missing ) after " + step + " in " + text + ".", element);
				String list = step.substring(open + 1, step.length() - 1);
				Vector<String> values = list.trim().length() == 0 ? new Vector<String>() : split(list, ',');
				args = new String[values.size()];
				for (int a = 0; a < args.length; a++)
				{
					String arg = values.get(a).trim();
					args[a] = isQuoted(arg) ? arg.substring(1, arg.length() - 1) : arg;
				}
				step = step.substring(0, open).trim();
			}
			ref.formatters.add(step);
			ref.arguments.add(args);
		}
		return ref;
	}

	private static boolean isQuoted(String s)
	{
		return s.length() > 1 && (s.charAt(0) == '\'' || s.charAt(0) == '"') && s.charAt(s.length() - 1) == s.charAt(0);
	}

	/** The text split at the separator where it is outside quotes and parentheses. */
	private static Vector<String> split(String s, char separator)
	{
		Vector<String> out = new Vector<String>();
		char quote = 0;
		int depth = 0, start = 0;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (quote != 0)
			{
				if (c == quote)
					quote = 0;
			}
			else if (c == '\'' || c == '"')
				quote = c;
			else if (c == '(')
				depth++;
			else if (c == ')')
				depth--;
			else if (c == separator && depth == 0)
			{
				out.add(s.substring(start, i));
				start = i + 1;
			}
		}
		out.add(s.substring(start));
		return out;
	}
}
