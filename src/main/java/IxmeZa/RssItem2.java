/*
 * Represents one RSS <item> as an XmlElement2 tree whose children (title, description, link, guid
 * and so on) are read and written through getAttributeValue and setAttributeValue keys. Beside the
 * tree it keeps a cached XML string and an extra raw content block. The cache is filled from a
 * parsed token, from the text handed to findAttribute, or by getXml re-serializing the tree
 * whenever the inherited dirty flag is set. The permaLink field sits beside the guid@isPermaLink
 * value so the two stay in step whichever one is set.
 */
package IxmeZa;

import java.util.Vector;

public class RssItem2 extends XmlElement2
{
	/**
	 * xml caches the serialized item; content is raw text that writeBody appends after the child
	 * elements.
	 */
	private String xml = "", content = "";

	/**
	 * Remembered separately so setGuid can write the flag and isPermaLink can answer when no
	 * guid@isPermaLink value is stored; defaults to true.
	 */
	private boolean permaLink = true;

	/** RssItem2 constructor. */
	public RssItem2()
	{
		this("", "", "");
	}

	/** RssItem2 constructor. */
	public RssItem2(String title, String description)
	{
		this(title, description, "");
	}

	/** RssItem2 constructor. */
	public RssItem2(String title, String description, String link)
	{
		super("item", "");
		// Set before the setters run so the first getXml call serializes the tree instead of
		// returning the empty cached xml.
		dirty = true;

		setTitle(title);
		setDescription(description);
		setLink(link);
	}

	/** Creates a node from a parsed token. */
	RssItem2(XmlParser schema, XmlElement token, boolean doAttributes)
	{
		super(schema, token, doAttributes);
		// Rebuilds the item's markup from the token: an opening <item> tag carrying every
		// namespace the token declared, then the unparsed source text between contentStart and
		// contentEnd, then the closing tag.
		StringBuffer sb = new StringBuffer("<item");

		// Write the namespaces.
		Vector namespaces = token.namespaces;
		for (int i = 0; i < namespaces.size(); i++)
		{
			XmlNamespace ns = (XmlNamespace)namespaces.elementAt(i);
			// An empty prefix means a default namespace, written as xmlns="uri"; otherwise the
			// form is xmlns:prefix="uri".
			if (ns.getPrefix().length() > 0)
				sb.append(" xmlns:" + ns.getPrefix() + "=\"" + ns.getUri() + "\"");
			else
				sb.append(" xmlns=\"" + ns.getUri() + "\"");
		}

		// Write the rest of the properties.
		sb.append(">" + token.getInnerXml() + "</item>");
		xml = sb.toString();
	}

	/** Returns the <item> element as an XML string. */
	public String getXml() throws QbException
	{
		// Re-serializes through writeElementTo only when dirty, otherwise returns the text
		// captured earlier; the flag is not cleared here, so a dirty item re-serializes on every
		// call.
		if (dirty)
		{
			StringBuffer sb = new StringBuffer();
			writeElementTo(sb);
			xml = sb.toString();
		}
		return xml;
	}

	/** Parse the XML into the tree. */
	public void findAttribute(String value) throws QbException
	{
		// reset runs before parsing and loading, so whatever it clears is not carried into the
		// tree built from value.
		reset();
		XmlParser schema = new XmlParser(this, new Object());

		// Parse the item node and its properties.
		schema.parse(value, true);
		XmlElement token = schema.root;

		// The root token supplies this element's own data without attributes; each direct child
		// token then becomes a separate XmlElement2 with its attributes and is appended in
		// document order.
		parse(schema, token, false);
		for (XmlElement child = token.getFirstChild(); child != null; child = child.getNextSibling())
		{
			XmlElement2 xe = new XmlElement2(schema, child, true);
			if (xe != null)
				add(xe);
		}
		// The input text itself becomes the cache and dirty is cleared, so getXml returns value
		// verbatim until the item is changed again.
		this.xml = value;
		dirty = false;
	}

	/** Gets the author of this item. */
	public String getAuthor() throws QbException { return getAttributeValue("author"); }
	/** Gets the category of this item. */
	public String getCategory() throws QbException { return getAttributeValue("category"); }
	/** Gets the domain of the category of this item. */
	public String getCategoryDomain() throws QbException { return getAttributeValue("category@domain"); }
	/** Gets the comments of this item. */
	public String getComments() throws QbException { return getAttributeValue("comments"); }
	/** Gets the description for this item. */
	public String getDescription() throws QbException { return getAttributeValue("description"); }
	/** Gets the length of the enclosure of this item. */
	public String getEnclosureLength() throws QbException { return getAttributeValue("enclosure@length"); }
	/** Gets the type of the enclosure of this item. */
	public String getEnclosureType() throws QbException { return getAttributeValue("enclosure@type"); }
	/** Gets the url of the enclosure of this item. */
	public String getEnclosureUrl() throws QbException { return getAttributeValue("enclosure@url"); }
	/** Gets the globally unique identifier of this item. */
	public String getGuid() throws QbException { return getAttributeValue("guid"); }
	/** Whether the GUID is a permanent link. */
	public boolean isPermaLink() throws QbException
	{
		// A stored non-empty guid@isPermaLink overrides the remembered flag, and only the exact
		// text "true" gives true, so "TRUE" or "1" gives false; with nothing stored, the last
		// value set or read is returned.
		if (getAttributeValue("guid@isPermaLink").length() > 0)
			permaLink = getAttributeValue("guid@isPermaLink").equals("true");

		return permaLink;
	}
	/** Gets the link associated with this item. */
	public String getLink() throws QbException { return getAttributeValue("link"); }
	/** Gets the publish date associated with this item. */
	public String getPubDate() throws QbException { return getAttributeValue("pubDate"); }
	/** Gets the source associated with this item. */
	public String getSource() throws QbException { return getAttributeValue("source"); }
	/** Gets the source URL associated with this item. */
	public String getSourceUrl() throws QbException { return getAttributeValue("source@url"); }
	/** Gets the title associated with this item. */
	public String getTitle() throws QbException { return getAttributeValue("title"); }

	/** Sets the author of this item. */
	public void setAuthor(String value) throws QbException { setAttributeValue("author", value); }
	/** Sets the category for this item. */
	public void setCategory(String value) throws QbException { setAttributeValue("category", value); }
	/** Sets the category domain for this item. */
	public void setCategoryDomain(String value) throws QbException { setAttributeValue("category@domain", value); }
	/** Sets the comments for this item. */
	public void setComments(String value) throws QbException { setAttributeValue("comments", value); }
	/** Sets the description for this item. */
	public void setDescription(String value) throws QbException { setAttributeValue("description", value); }
	/** Sets the length of the enclosure for this item. */
	public void setEnclosureLength(String value) throws QbException { setAttributeValue("enclosure@length", value); }
	/** Sets the type of the enclosure for this item. */
	public void setEnclosureType(String value) throws QbException { setAttributeValue("enclosure@type", value); }
	/** Sets the URL of the enclosure for this item. */
	public void setEnclosureUrl(String value) throws QbException { setAttributeValue("enclosure@url", value); }
	/** Sets the globally unique identifier of this item. */
	public void setGuid(String value) throws QbException
	{
		setAttributeValue("guid", value);
		// An empty guid also clears guid@isPermaLink; a non-empty one writes the remembered flag,
		// so setPermaLink(false) followed by setGuid("x") stores "false".
		if (value.length() == 0)
			setAttributeValue("guid@isPermaLink", "");
		else
			setAttributeValue("guid@isPermaLink", permaLink ? "true" : "false");
	}
	/** Sets whether the GUID for this item will be interpreted as a permalink. */
	public void setPermaLink(boolean value) throws QbException
	{ 
		// The flag is always remembered but written to guid@isPermaLink only while a guid exists;
		// otherwise setGuid writes it later.
		permaLink = value;
		if (getGuid().length() > 0)
			setAttributeValue("guid@isPermaLink", value ? "true" : "false");
	}
	/** Sets the link associated with this item. */
	public void setLink(String value) throws QbException { setAttributeValue("link", value); }
	/** Sets the publish date associated with this item. */
	public void setPubDate(String value) throws QbException { setAttributeValue("pubDate", value); }
	/** Sets the source associated with this item. */
	public void setSource(String value) throws QbException { setAttributeValue("source", value); }
	/** Sets the source URL associated with this item. */
	public void setSourceUrl(String value) throws QbException { setAttributeValue("source@url", value); }
	/** Sets the title associated with this item. */
	public void setTitle(String value) throws QbException { setAttributeValue("title", value); }

	/** Sets the content for this item. */
	public void setContent(String value) { content = value; dirty = true; }

	/** Creates a clone of this XmlElement. */
	@Override
	public Object clone()
	{
		// The copy starts from the no-argument constructor and then receives this item's children
		// and content; the cached xml is not copied, permaLink is, and setContent leaves the copy
		// dirty.
		RssItem2 child = new RssItem2();
		child.permaLink = permaLink;
		for (int i = 0; i < size(); i++)
		{
			// Children that implement Cloneable are cloned through a cast to XmlElement2; any
			// other child is shared by reference with the original.
			if (elementAt(i) instanceof Cloneable)
				child.add(((XmlElement2)elementAt(i)).clone());
			else
				child.add(elementAt(i));
		}
		child.setContent(content);

		return child;
	}

	/** Writes the item; what it writes becomes the cached xml, since writing clears the dirty flag. */
	@Override
	public void writeElementTo(StringBuffer sb)
	{
		int start = sb.length();
		super.writeElementTo(sb);
		xml = sb.substring(start);
	}

	/** Writes the contents of the item node. */
	@Override
	public void writeBody(StringBuffer sb) 
	{
		super.writeBody(sb);
		// Empty content adds nothing; otherwise it follows the base body verbatim, ending with
		// CRLF.
		if (content.length() > 0)
			sb.append(content + "\r\n");
	}
}
