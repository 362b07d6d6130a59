package IxmeZa;

import java.util.Vector;

/**
 * An entry of a feed held as its XML element (root). The Atom values (id, title, summary,
 * author, category) are read from the element's children, the data properties are elements of
 * its m:properties: inside its content element when the media type is CONTENT_PROPERTIES (3),
 * beside it otherwise (a media link entry, whose content is elsewhere).
 */
class EntryBase
{
	/** The media type of an entry whose content element holds its properties. */
	static final int CONTENT_PROPERTIES = 3;

	/** The entry element. */
	protected XmlElement root;

	private int mediaType = CONTENT_PROPERTIES;

	/** A new, empty entry. */
	EntryBase()
	{
		root = new XmlElement("entry", "");
	}

	/**
	 * An entry over the element entry of the feed element feed; with no entry element, a new one
	 * named name is made and appended to feed (when there is one).
	 */
	EntryBase(XmlElement entry, XmlElement feed, int mediaType, String name)
	{
		this.mediaType = mediaType;
		root = entry;
		if (root == null)
		{
			root = new XmlElement(name == null || name.length() == 0 ? "entry" : name, "");
			if (feed != null)
				feed.appendChild(root);
		}
	}

	/** Reads the entry from its XML text. */
	/** The entry's element in the feed. */
	public XmlElement getNode()
	{
		return root;
	}

	public void setXml(String xml)
	{
		XmlParser parser = new XmlParser(null, null);
		parser.parse(xml, true);
		root = parser.root;
	}

	public int getMediaType()
	{
		return mediaType;
	}

	public String getId()
	{
		return text("id");
	}

	public String getTitle()
	{
		return text("title");
	}

	public String getSummary()
	{
		return text("summary");
	}

	public String getAuthorName()
	{
		return text("author/name");
	}

	public String getAuthorEmail()
	{
		return text("author/email");
	}

	public void setAuthorName(String value)
	{
		element("author/name").setValue(value);
	}

	public void setAuthorEmail(String value)
	{
		element("author/email").setValue(value);
	}

	/** The term of the entry's category, or "". */
	public String getCategoryTerm()
	{
		XmlElement category = root == null ? null : root.findChild("category");
		XmlAttribute term = category == null ? null : findAttribute(category.attributes, "term");
		return term == null ? "" : term.getValue();
	}

	/**
	 * Sets a data property; a name such as "Address/City" sets a member of a complex property.
	 * The elements it needs (content, m:properties, d:name) are made when missing.
	 */
	public void setProperty(String name, String value)
	{
		if (name == null || name.length() == 0)
			throw new QbException(906, "Name cannot be empty.");
		XmlElement node = root;
		if (mediaType == CONTENT_PROPERTIES)
		{
			XmlElement content = root.findChild("content");
			if (content == null)
			{
				content = new XmlElement("content", "");
				content.attributes.add(new XmlAttribute("application/xml", "type"));
				root.appendChild(content);
			}
			node = content;
		}
		node = child(node, "properties", "m:properties");
		String[] steps = name.split("/");
		for (int i = 0; i < steps.length; i++)
			node = child(node, steps[i], "d:" + steps[i]);
		node.setValue(value);
	}

	/** The attribute of the name (without prefix) in attributes (XmlAttribute objects), or null. */
	protected XmlAttribute findAttribute(Vector attributes, String name)
	{
		for (int i = 0; i < attributes.size(); i++)
		{
			XmlAttribute attr = (XmlAttribute)attributes.elementAt(i);
			if (attr.getName().equals(name))
				return attr;
		}
		return null;
	}

	private String text(String path)
	{
		XmlElement el = root == null ? null : root.findByPath(path);
		return el == null ? "" : el.getText();
	}

	// The element at the path below root, made when missing.
	private XmlElement element(String path)
	{
		XmlElement node = root;
		String[] steps = path.split("/");
		for (int i = 0; i < steps.length; i++)
			node = child(node, steps[i], steps[i]);
		return node;
	}

	private static XmlElement child(XmlElement parent, String localName, String newName)
	{
		XmlElement el = parent.findChild(localName);
		if (el == null)
		{
			el = new XmlElement(newName, "");
			parent.appendChild(el);
		}
		return el;
	}
}
