package IxmeZa;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Writes the input item of an operation (WriteItemOperation) as text. The operation's own inputs
 * (file, overwrite, format, prefix, cardpropertyonly) are not part of the item. Inputs read:
 * format (XML, JSON, RSS, ATOM or VCARD; XML when absent), prefix (only the attributes of that
 * namespace prefix, "" for those without one; "*" or absent: all) and cardpropertyonly (VCARD:
 * only the attributes of the "vcard" prefix).
 *
 * XML: an <item> element with one child element per value, the namespace prefixes of the item
 * declared on it. RSS 2.0 and ATOM wrap the same children in rss/channel/item and an Atom entry.
 * JSON: one object, a name with several values holding an array. VCARD: a version 3.0 card with one
 * NAME:value line per value; the "vcard" prefix is dropped and the names are written in upper case.
 */
public class ItemWriter
{
	private static final String[] OWN_INPUTS = { "file", "overwrite", "format", "prefix", "cardpropertyonly" };

	private final ConnectionSettings2 item;

	private final String format;

	private final String prefix;

	private final boolean cardPropertiesOnly;

	public ItemWriter(ConnectionSettings2 item, String format, String prefix, boolean cardPropertiesOnly)
	{
		this.item = item;
		this.format = format == null || format.length() == 0 ? "XML" : format.toUpperCase();
		this.prefix = prefix == null || prefix.equals("*") ? null : prefix;
		this.cardPropertiesOnly = cardPropertiesOnly;
		if (!Arrays.asList("XML", "JSON", "RSS", "ATOM", "VCARD").contains(this.format))
			throw new ProtocolException("rsb:write", "Unknown format " + format + ": use XML, JSON, RSS, ATOM or VCARD.");
	}

	/** The writer of the context's input item, with the context's format, prefix and cardpropertyonly inputs. */
	public static ItemWriter fromContext(ProcessContext2 context)
	{
		ConnectionSettings2 item = ConnectionSettings2.convert(context.getInputItem(), false);
		for (String own : OWN_INPUTS)
			item.remove(own);
		return new ItemWriter(item, context.getInput("format"), context.getInput("prefix"), BooleanParser.parse(context.getInput("cardpropertyonly")));
	}

	public void writeTo(Writer out) throws IOException
	{
		Vector names = item.getNames(format.equals("VCARD") && cardPropertiesOnly ? "vcard" : prefix, false);
		if (format.equals("JSON"))
			writeJson(out, names);
		else if (format.equals("VCARD"))
			writeVCard(out, names);
		else
		{
			StringBuilder ns = new StringBuilder();
			for (Iterator it = item.getNamespaces().entrySet().iterator(); it.hasNext();)
			{
				Map.Entry e = (Map.Entry)it.next();
				String p = (String)e.getKey();
				ns.append(" xmlns").append(p.length() > 0 ? ":" + p : "").append("=\"").append(StringUtils.escapeXml((String)e.getValue())).append('"');
			}
			if (format.equals("RSS"))
				out.write("<rss version=\"2.0\"" + ns + "><channel><item>");
			else if (format.equals("ATOM"))
				out.write("<entry xmlns=\"http://www.w3.org/2005/Atom\"" + ns + ">");
			else
				out.write("<item" + ns + ">");
			for (int i = 0; i < names.size(); i++)
			{
				String name = (String)names.elementAt(i);
				for (int v = 0; v < item.count(name); v++)
					out.write("<" + name + ">" + StringUtils.escapeXml(item.getAt(name, v)) + "</" + name + ">");
			}
			out.write(format.equals("RSS") ? "</item></channel></rss>" : format.equals("ATOM") ? "</entry>" : "</item>");
		}
	}

	private void writeJson(Writer out, Vector names) throws IOException
	{
		out.write("{");
		for (int i = 0; i < names.size(); i++)
		{
			String name = (String)names.elementAt(i);
			out.write((i > 0 ? ", " : "") + "\"" + JsonFormatter.escape(name) + "\": ");
			int n = item.count(name);
			if (n == 1)
				out.write("\"" + JsonFormatter.escape(item.getAt(name, 0)) + "\"");
			else
			{
				out.write("[");
				for (int v = 0; v < n; v++)
					out.write((v > 0 ? ", " : "") + "\"" + JsonFormatter.escape(item.getAt(name, v)) + "\"");
				out.write("]");
			}
		}
		out.write("}");
	}

	private void writeVCard(Writer out, Vector names) throws IOException
	{
		out.write("BEGIN:VCARD\r\nVERSION:3.0\r\n");
		for (int i = 0; i < names.size(); i++)
		{
			String name = (String)names.elementAt(i);
			String property = (name.toLowerCase().startsWith("vcard:") ? name.substring(6) : name).toUpperCase();
			for (int v = 0; v < item.count(name); v++)
				out.write(property + ":" + item.getAt(name, v).replace("\\", "\\\\").replace("\r\n", "\\n").replace("\n", "\\n") + "\r\n");
		}
		out.write("END:VCARD\r\n");
	}
}
