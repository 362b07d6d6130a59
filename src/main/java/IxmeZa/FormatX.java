package IxmeZa;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the <input> and <output> entries of a formatter's <rsb:info> description. The text is
 * not strict XML: attribute values may be unquoted (req=true), and required is also written req;
 * the type is xs:type, xsi:type or type.
 */
public class FormatX
{
	private static final Pattern TAG = Pattern.compile("<(input|output)\\b((?:[^'\">]|'[^']*'|\"[^\"]*\")*)>");

	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:.-]+)\\s*=\\s*('[^']*'|\"[^\"]*\"|[^\\s>]+)");

	/** The kind of formatter described (FormatterTypes.typeOf). */
	public String type;

	private final Vector arguments = new Vector();

	private final Vector results = new Vector();

	public FormatX(String type)
	{
		this.type = type;
	}

	public void load(String info)
	{
		arguments.clear();
		results.clear();
		Matcher tag = TAG.matcher(info == null ? "" : info);
		while (tag.find())
		{
			XEntry entry = new XEntry();
			Matcher a = ATTRIBUTE.matcher(tag.group(2).replaceAll("/\\s*$", ""));
			while (a.find())
			{
				String name = a.group(1).toLowerCase();
				String value = a.group(2);
				if (value.startsWith("'") || value.startsWith("\""))
					value = value.substring(1, value.length() - 1);
				if (name.equals("name"))
					entry.name = value;
				else if (name.equals("required") || name.equals("req"))
					entry.required = value.trim().equalsIgnoreCase("true");
				else if (name.equals("xs:type") || name.equals("xsi:type") || name.equals("type"))
					entry.typeName = value;
			}
			(tag.group(1).equals("input") ? arguments : results).add(entry);
		}
	}

	/** The <input> entries (XEntry) in order. */
	public Vector getArguments()
	{
		return arguments;
	}

	/** The <output> entries (XEntry). */
	public Vector getResults()
	{
		return results;
	}
}
