package IxmeZa;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Stack;

/**
 * Writes an XML document element by element. A start tag stays open for attributes until the
 * element gets content or ends; an element without content ends as an empty tag ("/>").
 *
 * Namespaces: xmlns attributes written with writeAttribute declare prefixes; when a start tag
 * closes, the namespace given for the element (and for a prefixed attribute) is declared on it
 * unless its prefix is already bound to that URI. Unprefixed attributes are in no namespace.
 *
 * With an indent string set, each element starts on a new line, indented by its depth; elements
 * that hold text are not indented inside. The text goes to the output stream given to the
 * constructor as it is written (none: it is only kept); getText answers all of it, getBytes the
 * same in UTF-8. With a signer set (XmlSigner.setOutput), the document is signed as it is taken.
 */
class XmlWriter
{
	/** One open element. */
	private static class Frame
	{
		String name;
		String namespace;
		HashMap<String, String> declared = new HashMap<String, String>();
		HashMap<String, String> pending = new HashMap<String, String>();
		boolean hasElements;
		boolean hasText;
	}

	private final OutputStream output;
	private final Object lock;
	private final StringBuilder text = new StringBuilder();
	private final Stack<Frame> open = new Stack<Frame>();
	private boolean startOpen;
	private String indent = "";
	private XmlSigner signer;

	/** output: the stream the text also goes to (or null); lock: the object writes are serialised on (or null). */
	public XmlWriter(Object output, Object lock)
	{
		this.output = output instanceof OutputStream ? (OutputStream)output : null;
		this.lock = lock != null ? lock : this;
	}

	public void setIndentString(String indent)
	{
		this.indent = indent == null ? "" : indent;
	}

	/** Writes the XML declaration: the version, encoding="utf-8" when withEncoding, standalone="yes" when standalone. */
	public void writeStartDocument(String version, boolean withEncoding, boolean standalone)
	{
		emit("<?xml version=\"" + (version == null ? "1.0" : version) + "\""
			+ (withEncoding ? " encoding=\"utf-8\"" : "") + (standalone ? " standalone=\"yes\"" : "") + "?>");
	}

	/** Starts an element; namespace is the URI of its prefix (or of the default namespace), "" for none. */
	public void writeStartElement(String name, String namespace)
	{
		Frame parent = open.isEmpty() ? null : open.peek();
		closeStart();
		if (parent != null)
			parent.hasElements = true;
		if (indent.length() > 0 && (parent == null ? text.length() > 0 : !parent.hasText))
			emit("\r\n" + repeat(open.size()));
		Frame frame = new Frame();
		frame.name = name;
		frame.namespace = namespace == null ? "" : namespace;
		open.push(frame);
		emit("<" + name);
		startOpen = true;
		if (frame.namespace.length() > 0)
			frame.pending.put(prefixOf(name), frame.namespace);
	}

	/** Writes an attribute of the element just started; "xmlns" and "xmlns:p" declare namespaces. */
	public void writeAttribute(String name, String namespace, String value)
	{
		if (!startOpen)
			throw new QbException(906, "The attribute " + name + " has no start tag to go in.");
		Frame frame = open.peek();
		if (value == null)
			value = "";
		if (name.equals("xmlns") || name.startsWith("xmlns:"))
		{
			String prefix = name.equals("xmlns") ? "" : name.substring(6);
			frame.declared.put(prefix, value);
			if (value.equals(frame.pending.get(prefix)))
				frame.pending.remove(prefix);
		}
		else if (name.indexOf(':') > 0 && namespace != null && namespace.length() > 0)
			frame.pending.put(prefixOf(name), namespace);
		emit(" " + name + "=\"" + escape(value, true) + "\"");
	}

	/** An element holding only the text. */
	public void writeElementString(String name, String namespace, String value)
	{
		writeStartElement(name, namespace);
		writeText(value);
		writeEndElement();
	}

	public void writeText(String value)
	{
		if (open.isEmpty())
			throw new QbException(906, "Text cannot be written outside an element.");
		closeStart();
		if (value != null && value.length() > 0)
		{
			open.peek().hasText = true;
			emit(escape(value, false));
		}
	}

	/** Ends the innermost open element. */
	public void writeEndElement()
	{
		if (open.isEmpty())
			throw new QbException(906, "There is no element to end.");
		Frame frame = open.peek();
		if (startOpen)
		{
			closeStart("/>");
			open.pop();
			return;
		}
		open.pop();
		if (indent.length() > 0 && frame.hasElements && !frame.hasText)
			emit("\r\n" + repeat(open.size()));
		emit("</" + frame.name + ">");
	}

	/** The signer that signs the document when it is taken (null: none). */
	void setSigner(XmlSigner signer)
	{
		this.signer = signer;
	}

	/** The document written so far (signed when a signer is set). */
	public String getText()
	{
		synchronized (lock)
		{
			return signer != null ? signer.sign(text.toString()) : text.toString();
		}
	}

	/** The document written so far (see getText), in UTF-8. */
	public byte[] getBytes()
	{
		return ByteEncoder.encodeUtf8(getText());
	}

	private void closeStart()
	{
		if (startOpen)
			closeStart(">");
	}

	// Declares the namespaces the start tag still needs and ends it.
	private void closeStart(String end)
	{
		Frame frame = open.peek();
		for (String prefix : frame.pending.keySet())
		{
			String uri = frame.pending.get(prefix);
			if (!uri.equals(lookup(prefix)))
			{
				frame.declared.put(prefix, uri);
				emit(" " + (prefix.length() == 0 ? "xmlns" : "xmlns:" + prefix) + "=\"" + escape(uri, true) + "\"");
			}
		}
		frame.pending.clear();
		emit(end);
		startOpen = false;
	}

	// The URI the prefix is bound to in the open elements, or null.
	private String lookup(String prefix)
	{
		for (int i = open.size() - 1; i >= 0; i--)
		{
			String uri = open.get(i).declared.get(prefix);
			if (uri != null)
				return uri;
		}
		return null;
	}

	private void emit(String s)
	{
		synchronized (lock)
		{
			text.append(s);
			if (output != null)
			{
				try
				{
					output.write(ByteEncoder.encodeUtf8(s));
				}
				catch (java.io.IOException e)
				{
					throw new QbException(906, "Unable to write the XML document: " + e.getMessage());
				}
			}
		}
	}

	private String repeat(int count)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++)
			sb.append(indent);
		return sb.toString();
	}

	private static String prefixOf(String name)
	{
		int colon = name.indexOf(':');
		return colon < 0 ? "" : name.substring(0, colon);
	}

	/** The text with &, < and > escaped, and " too for an attribute value. */
	static String escape(String s, boolean attribute)
	{
		if (s == null)
			return "";
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '&')
				sb.append("&amp;");
			else if (c == '<')
				sb.append("&lt;");
			else if (c == '>')
				sb.append("&gt;");
			else if (c == '"' && attribute)
				sb.append("&quot;");
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
