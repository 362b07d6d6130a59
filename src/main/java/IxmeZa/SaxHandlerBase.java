package IxmeZa;

import java.util.Vector;

/**
 * Event-driven XML reader that is fed one character at a time (input, processChar, onChar), so
 * that endless streams such as XMPP can be read as they arrive. Each piece of markup is reported
 * as soon as its last character is in: startElement / endElement (the flag is true for an empty
 * element such as {@code <a/>}), characters, specialSection ("CDATA", "COMMENT", "PI",
 * "DOCTYPE") and, when namespace aware (the default), startPrefixMapping / endPrefixMapping with
 * element names resolved to their namespace URI. References in text and attribute values go
 * through resolveEntity. Subclasses override the callbacks; processChar and onChar may be
 * overridden to see the raw characters before they are parsed.
 *
 * Errors in the markup go to report as PosException 603, which throws them, unless validating
 * is turned off: then the parser recovers (a mismatched end tag closes the open element).
 */
class SaxHandlerBase
{
	private static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";

	protected Object parent;
	protected Object context;
	/** The attributes (XmlAttribute) of the start tag being reported, namespace declarations left out when namespace aware. */
	protected Vector elementAttributes = new Vector();

	private boolean validating = true;
	private boolean namespaceAware = true;
	private boolean ignoreWhitespace = true;
	private StringBuffer text = new StringBuffer();
	private StringBuffer markup;	// from '<' on while inside markup
	private StringBuffer reference;	// from '&' on while inside a reference in text
	private char quote;
	private int subset;				// '[' depth inside a DOCTYPE
	private Vector open = new Vector();		// Object[] {qName, uri, localName, declared binding count}
	private Vector bindings = new Vector();	// String[] {prefix, uri}

	SaxHandlerBase(Object parent, Object context)
	{
		this.parent = parent;
		this.context = context;
	}

	void setValidating(boolean validating)
	{
		this.validating = validating;
	}

	void setNamespaceAware(boolean namespaceAware)
	{
		this.namespaceAware = namespaceAware;
	}

	/** Whether text made only of white space is left unreported (the default). */
	void setIgnoreWhitespace(boolean ignoreWhitespace)
	{
		this.ignoreWhitespace = ignoreWhitespace;
	}

	/** Forgets everything read so far; the options stay. */
	public void reset()
	{
		text.setLength(0);
		markup = null;
		reference = null;
		open.clear();
		bindings.clear();
		elementAttributes = new Vector();
	}

	/** Parses the text as the continuation of what was fed before. */
	public void input(String data)
	{
		for (int i = 0; i < data.length(); i++)
			processChar(data.charAt(i));
	}

	protected void processChar(char ch) throws PosException
	{
		onChar(ch);
	}

	protected void onChar(char ch) throws PosException
	{
		if (markup != null)
		{
			markup.append(ch);
			if (markupComplete(ch))
			{
				String m = markup.toString();
				markup = null;
				handleMarkup(m);
			}
		}
		else if (reference != null)
		{
			if (ch == ';')
			{
				StringBuffer value = new StringBuffer();
				resolveEntity(reference.toString(), value);
				text.append(value);
				reference = null;
			}
			else if (Character.isLetterOrDigit(ch) || ch == '#' || ch == '_' || ch == '-' || ch == '.')
				reference.append(ch);
			else
			{
				malformed("Unterminated reference \"&" + reference + "\".");
				text.append('&').append(reference);
				reference = null;
				onChar(ch);
			}
		}
		else if (ch == '<')
		{
			flushText();
			markup = new StringBuffer("<");
			quote = 0;
			subset = 0;
		}
		else if (ch == '&')
			reference = new StringBuffer();
		else
			text.append(ch);
	}

	/** Reports the text read since the last markup, if any (and unless it is white space to ignore). */
	protected void flushText()
	{
		if (text.length() == 0)
			return;
		String t = text.toString();
		text.setLength(0);
		if (!ignoreWhitespace || t.trim().length() > 0)
			characters(t);
	}

	private boolean markupComplete(char ch)
	{
		int n = markup.length();
		if (n <= 9 && ("<!--".startsWith(markup.toString()) || "<![CDATA[".startsWith(markup.toString())))
			return false;
		if (markupStarts("<!--"))
			return n >= 7 && markupEnds("-->");
		if (markupStarts("<![CDATA["))
			return n >= 12 && markupEnds("]]>");
		if (markupStarts("<?"))
			return n >= 4 && markupEnds("?>");
		if (quote != 0)
		{
			if (ch == quote)
				quote = 0;
			return false;
		}
		if (ch == '"' || ch == '\'')
			quote = ch;
		else if (ch == '[')
			subset++;
		else if (ch == ']')
			subset--;
		return ch == '>' && subset <= 0;
	}

	private boolean markupStarts(String prefix)
	{
		return markup.length() >= prefix.length() && markup.substring(0, prefix.length()).equals(prefix);
	}

	private boolean markupEnds(String suffix)
	{
		int n = markup.length();
		return n >= suffix.length() && markup.substring(n - suffix.length()).equals(suffix);
	}

	private void handleMarkup(String m)
	{
		if (m.startsWith("<!--"))
			specialSection("COMMENT", m.substring(4, m.length() - 3));
		else if (m.startsWith("<![CDATA["))
			specialSection("CDATA", m.substring(9, m.length() - 3));
		else if (m.startsWith("<?"))
			specialSection("PI", m.substring(2, m.length() - 2));
		else if (m.startsWith("<!"))
			specialSection("DOCTYPE", m.substring(2, m.length() - 1));
		else if (m.startsWith("</"))
			endTag(m.substring(2, m.length() - 1).trim(), false);
		else
			startTag(m.substring(1, m.length() - 1));
	}

	private void startTag(String body)
	{
		boolean empty = body.endsWith("/");
		if (empty)
			body = body.substring(0, body.length() - 1);
		int i = 0;
		while (i < body.length() && !Character.isWhitespace(body.charAt(i)))
			i++;
		String qName = body.substring(0, i);
		if (qName.length() == 0)
		{
			malformed("Missing element name.");
			return;
		}
		Vector attributes = new Vector();
		int declared = 0;
		while ((i = skipSpace(body, i)) < body.length())
		{
			int eq = body.indexOf('=', i);
			int start = eq < 0 ? -1 : skipSpace(body, eq + 1);
			char q = start >= 0 && start < body.length() ? body.charAt(start) : 0;
			int end = q == '"' || q == '\'' ? body.indexOf(q, start + 1) : -1;
			if (end < 0)
			{
				malformed("Attribute without a quoted value in <" + qName + ">.");
				break;
			}
			String name = body.substring(i, eq).trim();
			String value = decode(body.substring(start + 1, end));
			i = end + 1;
			if (namespaceAware && (name.equals("xmlns") || name.startsWith("xmlns:")))
			{
				String prefix = name.length() > 6 ? name.substring(6) : "";
				bindings.addElement(new String[] { prefix, value });
				declared++;
				startPrefixMapping(prefix, value);
			}
			else
				attributes.addElement(new XmlAttribute(value, name));
		}
		int colon = namespaceAware ? qName.indexOf(':') : -1;
		String uri = namespaceAware ? namespaceOf(colon > 0 ? qName.substring(0, colon) : "") : "";
		String localName = qName.substring(colon + 1);
		open.addElement(new Object[] { qName, uri, localName, Integer.valueOf(declared) });
		elementAttributes = attributes;
		startElement(uri, localName, qName, empty);
		if (empty)
			endTag(qName, true);
	}

	private void endTag(String qName, boolean emptyElement)
	{
		if (open.isEmpty())
		{
			malformed("Unexpected end tag </" + qName + ">.");
			return;
		}
		Object[] element = (Object[]) open.lastElement();
		if (!element[0].equals(qName))
			malformed("Expected </" + element[0] + "> but found </" + qName + ">.");
		open.removeElementAt(open.size() - 1);
		endElement((String) element[1], (String) element[2], (String) element[0], emptyElement);
		for (int n = ((Integer) element[3]).intValue(); n > 0; n--)
		{
			String[] binding = (String[]) bindings.remove(bindings.size() - 1);
			endPrefixMapping(binding[0]);
		}
	}

	private String namespaceOf(String prefix)
	{
		for (int i = bindings.size() - 1; i >= 0; i--)
		{
			String[] binding = (String[]) bindings.elementAt(i);
			if (binding[0].equals(prefix))
				return binding[1];
		}
		if (prefix.equals("xml"))
			return XML_NAMESPACE;
		if (prefix.length() > 0)
			malformed("Undeclared namespace prefix \"" + prefix + "\".");
		return "";
	}

	private String decode(String value)
	{
		StringBuffer out = new StringBuffer();
		int i = 0, amp;
		while ((amp = value.indexOf('&', i)) >= 0)
		{
			int semi = value.indexOf(';', amp);
			if (semi < 0)
				break;
			out.append(value, i, amp);
			StringBuffer resolved = new StringBuffer();
			resolveEntity(value.substring(amp + 1, semi), resolved);
			out.append(resolved);
			i = semi + 1;
		}
		return out.append(value.substring(i)).toString();
	}

	private static int skipSpace(String s, int i)
	{
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
		return i;
	}

	private void malformed(String message)
	{
		if (validating)
			report(new PosException(603, "XML data is invalid: " + message));
	}

	/** Stops the parse with the error. */
	protected void report(PosException error)
	{
		throw error;
	}

	protected void reportError(PosException error)
	{
		report(error);
	}

	// ---- callbacks ----

	public void startElement(String uri, String localName, String qName, boolean empty)
	{
	}

	public void endElement(String uri, String localName, String qName, boolean empty)
	{
	}

	public void characters(String text)
	{
	}

	/** CDATA sections are reported as text unless overridden. */
	public void specialSection(String type, String value)
	{
		if (type.equals("CDATA"))
			characters(value);
	}

	public void startPrefixMapping(String prefix, String uri)
	{
	}

	public void endPrefixMapping(String prefix)
	{
	}

	/** Replaces buffer with the value of the reference (lt, gt, amp, apos, quot, #N, #xN); unknown ones stay as written. */
	public void resolveEntity(String name, StringBuffer buffer)
	{
		buffer.setLength(0);
		String[][] predefined = { { "lt", "<" }, { "gt", ">" }, { "amp", "&" }, { "apos", "'" }, { "quot", "\"" } };
		for (int i = 0; i < predefined.length; i++)
			if (predefined[i][0].equals(name))
				buffer.append(predefined[i][1]);
		try
		{
			if (name.startsWith("#x") || name.startsWith("#X"))
				buffer.appendCodePoint(Integer.parseInt(name.substring(2), 16));
			else if (name.startsWith("#"))
				buffer.appendCodePoint(Integer.parseInt(name.substring(1)));
		}
		catch (IllegalArgumentException e)
		{
			buffer.setLength(0);
		}
		if (buffer.length() == 0)
			buffer.append('&').append(name).append(';');
	}
}
