/*
 * The qbXML parser: reads XML text into a tree of XmlElement objects and/or reports it, event by
 * event, to a ParseHandler; then selects elements by path and reads their names, text, attributes
 * and markup.
 *
 * Construction: XmlParser(handler, lock). handler is a ParseHandler or null; lock is the object
 * parses are serialised on (the parser itself when null). Without a handler the tree is built by
 * default, with one it is not (setBuildDom turns it on or off).
 *
 * Modes: strict (also setValidating, the inverse of setTolerant) turns every well-formedness error
 * into a ValidationException; otherwise the parser recovers (unclosed elements are closed, stray
 * end tags dropped, unknown references kept as text) and reports a warning to the handler. Text
 * ending inside a tag, comment or CDATA section, and text without any element, fail in both
 * modes. setWrapped(true) accepts several top-level elements (a fragment), which strict mode
 * otherwise refuses. setIgnoreWhitespace(true) drops text made only of white space.
 *
 * Selection: after a parse the selection is the document level, above the document element
 * (setRoot(true) selects the document element instead). Paths starting with '/' are absolute,
 * others are relative to the selection; "/" alone and "/[1]" both select the document element
 * (see XmlElement for the steps). setXPath/setPath/select/closeTag throw a ValidationException
 * when the path selects nothing; selectXPath/selectPath/moveTo answer false instead and keep the
 * selection. The other accessors work on the selected element (currentElement).
 */
package IxmeZa;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Vector;

class XmlParser
{
	/** Error code of the ValidationExceptions this parser throws. */
	static final int PARSE_ERROR = 901;

	/** The ParseHandler that receives the events, or null. */
	protected Object handler;
	/** The object parses are serialised on. */
	protected Object lock;
	/** The text of the last parse, or null when nothing has been parsed since the last reset. */
	protected String document;
	/** The document element of the last parse. */
	public XmlElement root;
	/** The selected element; during a parse, the element being started or ended. */
	public XmlElement currentElement;

	// the document level: holds the top-level elements, which keep a null parent
	private XmlElement top;
	private boolean strict;
	private boolean wrapped;
	private boolean selectRoot;
	private boolean ignoreWhitespace;
	private boolean buildDom;

	// parse state
	private String text;
	private int length;
	private ParseHandler events;
	private Vector open;
	private Vector openText;
	private Vector scopes;

	public XmlParser(Object handler, Object lock)
	{
		this.handler = handler;
		this.lock = lock;
		reset();
	}

	/** Forgets the parsed document and the selection, and restores the default options. */
	public void reset()
	{
		document = null;
		root = null;
		currentElement = null;
		top = null;
		strict = false;
		wrapped = false;
		selectRoot = false;
		ignoreWhitespace = false;
		buildDom = handler == null;
	}

	/** Starts over: the same as reset(). */
	public void begin()
	{
		reset();
	}

	public void setStrict(boolean value)
	{
		strict = value;
	}

	public void setValidating(boolean value)
	{
		strict = value;
	}

	public void setTolerant(boolean value)
	{
		strict = !value;
	}

	public void setWrapped(boolean value)
	{
		wrapped = value;
	}

	public void setRoot(boolean value)
	{
		selectRoot = value;
	}

	public void setBuildDom(boolean value)
	{
		buildDom = value;
	}

	public void setBuildTree(boolean value)
	{
		buildDom = value;
	}

	public void setIgnoreWhitespace(boolean value)
	{
		ignoreWhitespace = value;
	}

	// ---------------------------------------------------------------- parsing

	/** Parses the text, replacing any document parsed before. */
	public void parse(String xml) throws ValidationException
	{
		synchronized (lock != null ? lock : this)
		{
			try
			{
				run(xml == null ? "" : xml);
			}
			finally
			{
				text = null;
				events = null;
				open = null;
				openText = null;
				scopes = null;
			}
		}
	}

	/** Parses the text; buildTree turns the building of the element tree on or off first. */
	public void parse(String xml, boolean buildTree) throws ValidationException
	{
		setBuildDom(buildTree);
		parse(xml);
	}

	public void parseXml(String xml) throws ValidationException
	{
		parse(xml);
	}

	public void setXml(String xml) throws ValidationException
	{
		parse(xml);
	}

	public void setInput(String xml) throws ValidationException
	{
		parse(xml);
	}

	public void load(String xml) throws ValidationException
	{
		parse(xml);
	}

	private void run(String xml)
	{
		document = xml;
		root = null;
		top = new XmlElement("", "");
		currentElement = top;
		text = xml;
		length = xml.length();
		events = handler instanceof ParseHandler ? (ParseHandler)handler : null;
		open = new Vector();
		openText = new Vector();
		scopes = new Vector();

		if (events != null)
			events.startDocument(xml);
		int pos = length > 0 && text.charAt(0) == '\uFEFF' ? 1 : 0;
		while (pos < length)
		{
			int lt = text.indexOf('<', pos);
			if (lt != pos)
			{
				int end = lt < 0 ? length : lt;
				characters(pos, end);
				pos = end;
			}
			else if (text.startsWith("<!--", pos))
			{
				int end = find("-->", pos + 4, "comment");
				if (events != null)
					events.comment(text.substring(pos + 4, end));
				pos = end + 3;
			}
			else if (text.startsWith("<![CDATA[", pos))
			{
				int end = find("]]>", pos + 9, "CDATA section");
				cdata(pos, text.substring(pos + 9, end));
				pos = end + 3;
			}
			else if (text.startsWith("<?", pos))
			{
				pos = find("?>", pos + 2, "processing instruction") + 2;
			}
			else if (text.startsWith("<!", pos))
			{
				pos = declaration(pos);
			}
			else if (text.startsWith("</", pos))
			{
				pos = endTag(pos);
			}
			else
			{
				pos = startTag(pos);
			}
		}
		if (open.size() > 0)
		{
			problem(length, "the element <" + ((XmlElement)open.lastElement()).getName() + "> is not closed");
			while (open.size() > 0)
				close(length, length);
		}
		if (root == null)
			throw new ValidationException(PARSE_ERROR, "XML error: the text holds no element.");
		currentElement = selectRoot ? root : top;
	}

	private int startTag(int start)
	{
		int p = nameEnd(start + 1);
		if (p == start + 1)
		{
			problem(start, "'<' is not followed by a name");
			characters(start, start + 1);
			return start + 1;
		}
		String name = text.substring(start + 1, p);
		Vector attrs = new Vector();
		Vector rawValues = new Vector();
		boolean empty = false;
		while (true)
		{
			p = skipSpace(p);
			if (p >= length)
				throw unexpectedEnd("the tag <" + name + ">");
			char c = text.charAt(p);
			if (c == '>')
			{
				p++;
				break;
			}
			if (c == '/' && p + 1 < length && text.charAt(p + 1) == '>')
			{
				empty = true;
				p += 2;
				break;
			}
			int attrEnd = nameEnd(p);
			if (attrEnd == p)
			{
				problem(p, "unexpected '" + c + "' in the tag <" + name + ">");
				p++;
				continue;
			}
			String attrName = text.substring(p, attrEnd);
			p = skipSpace(attrEnd);
			String raw = "";
			if (p < length && text.charAt(p) == '=')
			{
				p = skipSpace(p + 1);
				if (p >= length)
					throw unexpectedEnd("the tag <" + name + ">");
				char quote = text.charAt(p);
				if (quote == '"' || quote == '\'')
				{
					int end = text.indexOf(quote, p + 1);
					if (end < 0)
						throw unexpectedEnd("the tag <" + name + ">");
					raw = text.substring(p + 1, end);
					if (raw.indexOf('<') >= 0)
						problem(p, "'<' in the value of the attribute " + attrName);
					p = end + 1;
				}
				else
				{
					problem(p, "the value of the attribute " + attrName + " is not quoted");
					int end = p;
					while (end < length && !isSpace(text.charAt(end)) && text.charAt(end) != '>'
							&& !text.startsWith("/>", end))
						end++;
					raw = text.substring(p, end);
					p = end;
				}
			}
			else
			{
				problem(p, "the attribute " + attrName + " has no value");
			}
			attrs.addElement(new XmlAttribute(decode(raw, p), attrName));
			rawValues.addElement(raw);
		}

		// namespaces declared on this element
		HashMap bindings = null;
		for (int i = 0; i < attrs.size(); i++)
		{
			XmlAttribute attr = (XmlAttribute)attrs.elementAt(i);
			String qname = attr.getQualifiedName();
			if (qname.equals("xmlns") || attr.getPrefix().equals("xmlns"))
			{
				if (bindings == null)
					bindings = new HashMap();
				bindings.put(qname.equals("xmlns") ? "" : attr.getName(), attr.getValue());
			}
		}
		scopes.addElement(bindings);

		XmlElement el = new XmlElement(name, "");
		el.tag = text.substring(start, p);
		el.attributes = attrs;
		for (int i = 0; i < attrs.size(); i++)
		{
			XmlAttribute attr = (XmlAttribute)attrs.elementAt(i);
			if (attr.getQualifiedName().equals("xmlns") || attr.getPrefix().equals("xmlns"))
				el.namespaces.addElement(new XmlNamespace(attr.getValue(), attr.getPrefix().length() == 0 ? "" : attr.getName()));
		}
		el.source = text;
		el.startOffset = start;
		el.contentStart = p;
		if (open.size() == 0)
		{
			if (root == null)
				root = el;
			else if (!wrapped)
				problem(start, "a second top-level element <" + name + ">");
		}
		if (buildDom)
		{
			if (open.size() == 0)
				top.addElement(el);
			else
				attachChild((XmlElement)open.lastElement(), el);
		}
		open.addElement(el);
		openText.addElement(new StringBuffer());

		currentElement = el;
		if (events != null)
		{
			String[] pairs = new String[attrs.size() * 2];
			for (int i = 0; i < attrs.size(); i++)
			{
				XmlAttribute attr = (XmlAttribute)attrs.elementAt(i);
				pairs[2 * i] = attr.getQualifiedName();
				pairs[2 * i + 1] = (String)rawValues.elementAt(i);
			}
			events.startAttributes(name, pairs);
			for (int i = 0; i < attrs.size(); i++)
			{
				XmlAttribute attr = (XmlAttribute)attrs.elementAt(i);
				events.attribute(attr.getQualifiedName(), (String)rawValues.elementAt(i));
				events.attributeValue(attr.getQualifiedName(), attr.getValue());
			}
			events.startElement(el.getPrefix(), el.getLocalName(), namespaceOf(el.getPrefix()), attrs.size() > 0);
		}
		if (empty)
			close(p, p);
		return p;
	}

	private int endTag(int start)
	{
		int nameStart = start + 2;
		int p = nameEnd(nameStart);
		String name = text.substring(nameStart, p);
		p = skipSpace(p);
		if (p >= length)
			throw unexpectedEnd("the end tag </" + name + ">");
		if (text.charAt(p) != '>')
		{
			problem(p, "the end tag </" + name + "> is malformed");
			p = text.indexOf('>', p);
			if (p < 0)
				throw unexpectedEnd("the end tag </" + name + ">");
		}
		p++;
		if (open.size() == 0)
		{
			problem(start, "the end tag </" + name + "> has no start tag");
			return p;
		}
		int match = open.size() - 1;
		while (match >= 0 && !((XmlElement)open.elementAt(match)).getName().equals(name))
			match--;
		if (match != open.size() - 1)
		{
			problem(start, "the end tag </" + name + "> does not match <"
					+ ((XmlElement)open.lastElement()).getName() + ">");
			if (match < 0)
				return p;
			// the elements opened after the matching one end where this end tag starts
			while (open.size() - 1 > match)
				close(start, start);
		}
		close(start, p);
		return p;
	}

	// Ends the innermost open element: its content ends at contentEnd, its end tag at end.
	private void close(int contentEnd, int end)
	{
		XmlElement el = (XmlElement)open.remove(open.size() - 1);
		String value = openText.remove(openText.size() - 1).toString();
		if (el.size() > 0 && value.trim().length() == 0)
			value = "";
		el.assignValue(value);
		el.contentEnd = contentEnd;
		el.endOffset = end;
		el.secondaryValue = text.substring(el.contentStart, contentEnd);
		currentElement = el;
		if (events != null)
			events.endElement(el.getPrefix(), el.getLocalName(), namespaceOf(el.getPrefix()), el.attributes.size() > 0);
		scopes.removeElementAt(scopes.size() - 1);
	}

	private void characters(int start, int end)
	{
		String raw = text.substring(start, end);
		boolean blank = raw.trim().length() == 0;
		if (open.size() == 0)
		{
			if (!blank)
				problem(start, "text outside the document element");
			return;
		}
		if (blank && ignoreWhitespace)
			return;
		((StringBuffer)openText.lastElement()).append(decode(raw, start));
		if (events != null)
			events.characters(raw.getBytes(StandardCharsets.UTF_8));
	}

	private void cdata(int start, String content)
	{
		if (open.size() == 0)
		{
			problem(start, "a CDATA section outside the document element");
			return;
		}
		((StringBuffer)openText.lastElement()).append(content);
		if (events != null)
			events.cdata(content);
	}

	// <!DOCTYPE ...> and other declarations; an internal subset in brackets may hold '>'.
	private int declaration(int start)
	{
		int depth = 0;
		for (int p = start + 2; p < length; p++)
		{
			char c = text.charAt(p);
			if (c == '[')
				depth++;
			else if (c == ']')
				depth--;
			else if (c == '>' && depth <= 0)
			{
				if (events != null)
					events.doctype(text.substring(start + 2, p));
				return p + 1;
			}
		}
		throw unexpectedEnd("a declaration");
	}

	/** Decodes the predefined entities and character references of text read at offset. */
	private String decode(String raw, int offset)
	{
		int amp = raw.indexOf('&');
		if (amp < 0)
			return raw;
		StringBuffer sb = new StringBuffer(raw.length());
		int from = 0;
		while (amp >= 0)
		{
			sb.append(raw, from, amp);
			int semi = raw.indexOf(';', amp + 1);
			String ref = semi < 0 ? null : raw.substring(amp + 1, semi);
			int c = ref == null ? -1 : referenceValue(ref);
			if (c >= 0)
			{
				sb.appendCodePoint(c);
				from = semi + 1;
			}
			else
			{
				if (ref != null && ref.length() > 0 && nameEnd(ref, 0) == ref.length())
				{
					problem(offset + amp, "unknown entity &" + ref + ";");
					if (events != null)
						events.entityRef(ref);
				}
				else
				{
					problem(offset + amp, "'&' does not start a reference");
				}
				sb.append('&');
				from = amp + 1;
			}
			amp = raw.indexOf('&', from);
		}
		sb.append(raw, from, raw.length());
		return sb.toString();
	}

	// The character a reference (the text between '&' and ';') stands for, or -1.
	private static int referenceValue(String ref)
	{
		if (ref.equals("lt"))
			return '<';
		if (ref.equals("gt"))
			return '>';
		if (ref.equals("amp"))
			return '&';
		if (ref.equals("apos"))
			return '\'';
		if (ref.equals("quot"))
			return '"';
		if (ref.length() < 2 || ref.charAt(0) != '#')
			return -1;
		int c;
		try
		{
			if (ref.charAt(1) == 'x' || ref.charAt(1) == 'X')
				c = Integer.parseInt(ref.substring(2), 16);
			else
				c = Integer.parseInt(ref.substring(1), 10);
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
		if (c <= 0 || c > 0x10FFFF || (c >= 0xD800 && c <= 0xDFFF))
			return -1;
		return c;
	}

	private void attachChild(XmlElement parentEl, XmlElement child)
	{
		parentEl.addElement(child);
		child.assignParent(parentEl);
	}

	private String namespaceOf(String prefix)
	{
		for (int i = scopes.size() - 1; i >= 0; i--)
		{
			HashMap bindings = (HashMap)scopes.elementAt(i);
			if (bindings != null && bindings.containsKey(prefix))
				return (String)bindings.get(prefix);
		}
		return "";
	}

	private int find(String terminator, int from, String what)
	{
		int end = text.indexOf(terminator, from);
		if (end < 0)
			throw unexpectedEnd("a " + what);
		return end;
	}

	private int nameEnd(int from)
	{
		return nameEnd(text, from);
	}

	// The end of the XML name that starts at from (from itself when no name starts there).
	private static int nameEnd(String s, int from)
	{
		int p = from;
		if (p < s.length())
		{
			char c = s.charAt(p);
			if (!(Character.isLetter(c) || c == '_' || c == ':' || c > 127))
				return from;
			p++;
		}
		while (p < s.length())
		{
			char c = s.charAt(p);
			if (!(Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '-' || c == '.' || c > 127))
				break;
			p++;
		}
		return p;
	}

	private int skipSpace(int p)
	{
		while (p < length && isSpace(text.charAt(p)))
			p++;
		return p;
	}

	private static boolean isSpace(char c)
	{
		return c == ' ' || c == '\t' || c == '\r' || c == '\n';
	}

	// A well-formedness error the parser can recover from.
	private void problem(int offset, String message)
	{
		if (strict)
			throw new ValidationException(PARSE_ERROR, "XML error at position " + offset + ": " + message + ".");
		if (events != null)
			events.warning(PARSE_ERROR, message + " (position " + offset + ")");
	}

	private ValidationException unexpectedEnd(String where)
	{
		return new ValidationException(PARSE_ERROR, "XML error: the text ends inside " + where + ".");
	}

	// ---------------------------------------------------------------- selection

	/** The element a path selects (see the class comment), or null. */
	private XmlElement locate(String path)
	{
		if (top == null || path == null)
			return null;
		String p = path.trim();
		XmlElement node = p.startsWith("/") || currentElement == null ? top : currentElement;
		String[] steps = p.split("/");
		for (int i = 0; i < steps.length; i++)
		{
			String step = steps[i].trim();
			if (step.length() == 0 || step.equals("."))
				continue;
			if (step.equals(".."))
				node = node.getParent() != null ? node.getParent() : top;
			else
				node = node.selectChild(step);
			if (node == null)
				return null;
		}
		return node == top ? root : node;
	}

	/** Selects the element at the path; a ValidationException when there is none. */
	public void setXPath(String path) throws ValidationException
	{
		XmlElement el = locate(path);
		if (el == null)
			throw new ValidationException(PARSE_ERROR, "XPath not found: " + path);
		currentElement = el;
	}

	public void setPath(String path) throws ValidationException
	{
		setXPath(path);
	}

	public void select(String path) throws ValidationException
	{
		setXPath(path);
	}

	public void closeTag(String path) throws ValidationException
	{
		setXPath(path);
	}

	/** Selects the element at the path if there is one; answers whether there was. */
	public boolean selectXPath(String path)
	{
		XmlElement el = locate(path);
		if (el == null)
			return false;
		currentElement = el;
		return true;
	}

	public boolean selectPath(String path)
	{
		return selectXPath(path);
	}

	public boolean moveTo(String path)
	{
		return selectXPath(path);
	}

	/** Whether the path selects an element; the selection does not change. */
	public boolean hasXPath(String path)
	{
		return locate(path) != null;
	}

	public boolean hasPath(String path)
	{
		return hasXPath(path);
	}

	public boolean exists(String path)
	{
		return hasXPath(path);
	}

	/** The absolute path of the selected element, with an index where a name repeats. */
	public String getXPath()
	{
		if (currentElement == null || currentElement == top)
			return "/";
		String path = "";
		for (XmlElement el = currentElement; el != null; el = el.getParent())
		{
			Vector siblings = el.getParent() != null ? el.getParent() : top;
			int position = 0;
			int count = 0;
			for (int i = 0; siblings != null && i < siblings.size(); i++)
			{
				XmlElement sibling = (XmlElement)siblings.elementAt(i);
				if (sibling.getName().equals(el.getName()))
				{
					count++;
					if (sibling == el)
						position = count;
				}
			}
			path = "/" + el.getName() + (count > 1 ? "[" + position + "]" : "") + path;
		}
		return path;
	}

	// ---------------------------------------------------------------- the selected element

	private XmlElement selected()
	{
		return currentElement != null ? currentElement : new XmlElement("", "");
	}

	/** The name of the selected element ("" at the document level). */
	public String getElementName()
	{
		return selected().getName();
	}

	public String getCurrentElement()
	{
		return getElementName();
	}

	public String getSelectedName()
	{
		return getElementName();
	}

	public String getName()
	{
		return getElementName();
	}

	/** The selected element's value (see getSelectedValue). */
	public String getValue()
	{
		return getSelectedValue();
	}

	/** The text of the selected element. */
	public String getText()
	{
		return selected().getText();
	}

	public String getElementText()
	{
		return getText();
	}

	/** The selected element's value: its text when it has no child elements, else its inner XML. */
	public String getSelectedValue()
	{
		XmlElement el = selected();
		return el.getChildCount() == 0 ? el.getValue() : el.getInnerXml();
	}

	/** The selected element with its tags. */
	public String getCurrentXml()
	{
		return currentElement == null || currentElement == top ? (document == null ? "" : document) : currentElement.getOuterXml();
	}

	public int getChildCount()
	{
		return selected().getChildCount();
	}

	/** The child elements of the selected element (a copy of the list). */
	public Vector getChildren()
	{
		return new Vector(selected());
	}

	public Vector getElements()
	{
		return getChildren();
	}

	public Vector getNodes()
	{
		return getChildren();
	}

	public Vector getChildElements()
	{
		return getChildren();
	}

	/** The name of the index-th (0-based) child of the selected element. */
	public String getNodeName(int index)
	{
		return selected().getChild(index).getName();
	}

	public int getAttributeCount()
	{
		return selected().attributes.size();
	}

	public int getAttrCount()
	{
		return getAttributeCount();
	}

	/** The name (prefix included) of the index-th (0-based) attribute of the selected element. */
	public String getAttributeName(int index)
	{
		return ((XmlAttribute)selected().attributes.elementAt(index)).getQualifiedName();
	}

	public String getAttrName(int index)
	{
		return getAttributeName(index);
	}

	public String getAttributeValue(int index)
	{
		return ((XmlAttribute)selected().attributes.elementAt(index)).getValue();
	}

	public String getAttrValue(int index)
	{
		return getAttributeValue(index);
	}

	/** The value of the selected element's attribute with that name, or "" when it has none. */
	public String getAttribute(String name)
	{
		return attributeOf(selected(), name);
	}

	/** The text of el's child with that name, else the value of el's attribute of that name, else "". */
	public String getChildText(XmlElement el, String name)
	{
		XmlElement child = el.findChild(name);
		return child != null ? child.getText() : attributeOf(el, name);
	}

	public String getInnerXml(XmlElement el)
	{
		return el.getInnerXml();
	}

	public String innerXml(XmlElement el)
	{
		return el.getInnerXml();
	}

	public String getOuterXml(XmlElement el)
	{
		return el.getOuterXml();
	}

	public String outerXml(XmlElement el)
	{
		return el.getOuterXml();
	}

	/**
	 * The value the parser recorded for an element under the given name (XmlElement.primaryName
	 * with primaryValue, secondaryName with secondaryValue); "" when none was recorded.
	 */
	protected String lookupValue(String name, String value)
	{
		return value != null ? value : "";
	}

	private static String attributeOf(XmlElement el, String name)
	{
		for (int i = 0; i < el.attributes.size(); i++)
		{
			XmlAttribute attr = (XmlAttribute)el.attributes.elementAt(i);
			if (attr.getQualifiedName().equals(name) || attr.getName().equals(name))
				return attr.getValue();
		}
		return "";
	}
}
