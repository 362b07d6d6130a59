/*
 * Reads an XML document token by token and hands each token to handleToken, which by default
 * passes it on to emitToken, which hands a start or end tag to handleElementStart (an end tag then
 * also to handleElementEnd, which writes it) and any other token to handleText, which appends text
 * to the output. Subclasses filter or rewrite the tokens on the way.
 *
 * Token types: 1 start tag, 2 end tag, 3 text, 4 comment, 5 processing instruction or
 * declaration, 6 CDATA section. The arguments are the type, the token's markup, the element's
 * prefix, the element's qualified name and the namespace URI it is in (the last three only for
 * tags). An empty element tag gives a start tag "<a ...>" and an end tag "</a>". While a start
 * tag is handled, attributes holds its attributes as NamespaceDecl.
 */
package IxmeZa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

class XmlWriterCore
{
	/** Attributes of the start tag being handled. */
	protected Vector<NamespaceDecl> attributes = new Vector<NamespaceDecl>();
	/** Scratch buffer for namespace URIs. */
	protected ByteBuilder uriBuffer = new ByteBuilder();

	private String input = "";
	private final StringBuilder output = new StringBuilder();
	/** Prefix bindings of the open elements, innermost last. */
	private final List<Map<String, String>> bindings = new ArrayList<Map<String, String>>();
	private final Logger logger = Logger.getLogger(getClass().getName());
	/** How much of the handled data is kept for the log (LogSpec code 3: all of it). */
	private LogSpec spec;
	/** Bytes handled so far, for the progress reports. */
	private long position;
	/** The end tag handleElementStart received, written by handleElementEnd. */
	private String endTag = "";

	XmlWriterCore(Object context, Object owner)
	{
	}

	public void reset()
	{
		attributes.clear();
		uriBuffer.clear();
		output.setLength(0);
		bindings.clear();
	}

	public void setInput(String xml)
	{
		input = xml == null ? "" : xml;
	}

	/** The tokens emitted by the last scan. */
	public String getOutput()
	{
		return output.toString();
	}

	public void processDocument()
	{
		scanDocument();
	}

	/** Reads the input from its start and handles each token. */
	public void scanDocument()
	{
		output.setLength(0);
		bindings.clear();
		int pos = 0;
		int length = input.length();
		while (pos < length)
		{
			if (input.charAt(pos) != '<')
			{
				int end = input.indexOf('<', pos);
				end = end < 0 ? length : end;
				handleToken(3, input.substring(pos, end), "", "", "");
				pos = end;
			}
			else if (input.startsWith("<!--", pos))
				pos = markup(pos, "-->", 4);
			else if (input.startsWith("<![CDATA[", pos))
				pos = markup(pos, "]]>", 6);
			else if (input.startsWith("<?", pos))
				pos = markup(pos, "?>", 5);
			else if (input.startsWith("<!", pos))
				pos = markup(pos, ">", 5);
			else if (input.startsWith("</", pos))
			{
				int end = find(pos, ">");
				String name = input.substring(pos + 2, end).trim();
				endTag(name, input.substring(pos, end + 1));
				pos = end + 1;
			}
			else
				pos = startTag(pos);
		}
		if (!bindings.isEmpty())
			throw new ValidationException("The XML ends inside an element.");
	}

	private int markup(int pos, String terminator, int type)
	{
		int end = find(pos, terminator) + terminator.length();
		handleToken(type, input.substring(pos, end), "", "", "");
		return end;
	}

	private int find(int pos, String terminator)
	{
		int end = input.indexOf(terminator, pos);
		if (end < 0)
			throw new ValidationException("The XML is not closed after position " + pos + ".");
		return end;
	}

	private int startTag(int pos)
	{
		int i = pos + 1;
		int length = input.length();
		while (i < length && !Character.isWhitespace(input.charAt(i)) && input.charAt(i) != '>' && input.charAt(i) != '/')
			i++;
		String name = input.substring(pos + 1, i);
		attributes.clear();
		Map<String, String> declared = new HashMap<String, String>();
		while (true)
		{
			while (i < length && Character.isWhitespace(input.charAt(i)))
				i++;
			if (i >= length)
				throw new ValidationException("The start tag of " + name + " is not closed.");
			char c = input.charAt(i);
			if (c == '>' || (c == '/' && input.startsWith("/>", i)))
				break;
			int eq = input.indexOf('=', i);
			if (eq < 0)
				throw new ValidationException("An attribute of " + name + " has no value.");
			String attribute = input.substring(i, eq).trim();
			int quote = eq + 1;
			while (quote < length && Character.isWhitespace(input.charAt(quote)))
				quote++;
			if (quote >= length || (input.charAt(quote) != '"' && input.charAt(quote) != '\''))
				throw new ValidationException("The value of " + attribute + " is not quoted.");
			int close = input.indexOf(input.charAt(quote), quote + 1);
			if (close < 0)
				throw new ValidationException("The value of " + attribute + " is not closed.");
			String value = unescape(input.substring(quote + 1, close));
			attributes.add(new NamespaceDecl(attribute, value));
			if (attribute.equals("xmlns"))
				declared.put("", value);
			else if (attribute.startsWith("xmlns:"))
				declared.put(attribute.substring(6), value);
			i = close + 1;
		}
		boolean empty = input.charAt(i) == '/';
		int end = empty ? i + 2 : i + 1;
		bindings.add(declared);
		String prefix = prefixOf(name);
		String markup = empty ? input.substring(pos, i).replaceAll("\\s+$", "") + ">" : input.substring(pos, end);
		handleToken(1, markup, prefix, name, lookup(prefix));
		if (empty)
			endTag(name, "</" + name + ">");
		return end;
	}

	private void endTag(String name, String markup)
	{
		if (bindings.isEmpty())
			throw new ValidationException("The end tag of " + name + " has no start tag.");
		String prefix = prefixOf(name);
		handleToken(2, markup, prefix, name, lookup(prefix));
		bindings.remove(bindings.size() - 1);
	}

	private String lookup(String prefix)
	{
		for (int i = bindings.size() - 1; i >= 0; i--)
		{
			String uri = bindings.get(i).get(prefix);
			if (uri != null)
				return uri;
		}
		return "";
	}

	private static String prefixOf(String name)
	{
		int colon = name.indexOf(':');
		return colon < 0 ? "" : name.substring(0, colon);
	}

	private static String unescape(String text)
	{
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
				.replace("&amp;", "&");
	}

	protected void handleToken(int type, String text, String prefix, String name, String namespace)
	{
		emitToken(type, text, prefix, name, namespace);
	}

	protected void emitToken(int type, String text, String prefix, String name, String namespace)
	{
		if (type == 1 || type == 2)
		{
			handleElementStart(type, text, prefix, name, namespace);
			if (type == 2)
				handleElementEnd();
		}
		else
			handleText(0, text);
	}

	/**
	 * Receives a tag (type 1 start, 2 end) with the arguments of emitToken. A start tag is written
	 * here; an end tag is only kept for handleElementEnd, which follows, so that a subclass can
	 * still add content as the last child of the element.
	 */
	protected void handleElementStart(int type, String text, String prefix, String name, String namespace)
	{
		if (type == 2)
			endTag = text;
		else
			handleText(0, text);
	}

	/** Writes the end tag of the element being closed. */
	protected void handleElementEnd()
	{
		handleText(0, endTag);
		endTag = "";
	}

	/** Writes the first length characters of value, or all of it when length is 0. */
	protected void handleText(int length, String value)
	{
		output.append(length > 0 ? value.substring(0, Math.min(length, value.length())) : value);
	}

	public void setSpec(LogSpec spec)
	{
		this.spec = spec;
	}

	/** The log settings of this writer; null logs no data. */
	protected LogSpec currentNode()
	{
		return spec;
	}

	protected String formatNumber(String pattern, int value)
	{
		return ErrorFactory.format(pattern, value);
	}

	protected String formatText(String pattern, String value)
	{
		return ErrorFactory.format(pattern, value);
	}

	/** Reports how far the scan is: done of total, or done bytes when total is 0. */
	protected void reportProgress(long done, long total)
	{
		logger.log(Level.FINEST, total > 0 ? "Progress: " + done + " of " + total : "Progress: " + done);
	}

	protected void logInfo(String message)
	{
		logger.info(message);
	}

	protected void logDebug(String message)
	{
		logger.fine(message);
	}

	protected void logTrace(String message)
	{
		logger.finest(message);
	}

	protected String format(String pattern, String value)
	{
		return formatText(pattern, value);
	}

	protected String formatPair(String pattern, String first, String second)
	{
		return ErrorFactory.format(pattern, first, second);
	}

	protected void log(String message)
	{
		logInfo(message);
	}

	protected void logVerbose(String message)
	{
		logDebug(message);
	}

	/** Sets the position to done and reports it (see reportProgress). */
	protected void setProgress(long done, long total)
	{
		position = done;
		reportProgress(done, total);
	}

	/** Moves the position by count bytes and reports it (see reportProgress). */
	protected void advancePosition(long count, long total)
	{
		setProgress(position + count, total);
	}

	/** Adds the trimmed, non-empty entries of text split at separator. */
	protected void split(String text, String separator, StringList list)
	{
		if (text == null)
			return;
		int start = 0;
		while (start <= text.length())
		{
			int end = text.indexOf(separator, start);
			end = end < 0 ? text.length() : end;
			String entry = text.substring(start, end).trim();
			if (entry.length() > 0)
				list.add(entry);
			start = end + separator.length();
		}
	}

	/** Splits "p:name" into "p" and "name"; without a colon the prefix is empty. */
	protected void splitName(String name, ByteBuilder prefix, ByteBuilder localName)
	{
		prefix.set(prefixOf(name));
		localName.set(name.substring(name.indexOf(':') + 1));
	}

	protected boolean sameName(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	/** True when name is prefix itself or starts with prefix and a colon ("xmlns:a"). */
	protected boolean hasPrefix(String name, String prefix)
	{
		return name.equals(prefix) || name.startsWith(prefix + ":");
	}
}
