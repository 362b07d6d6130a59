/*
 * Represents one item element, built either from title, description and link values or from parsed
 * markup. Child values are read and written by element name through inherited methods. toXml
 * returns cached markup unless the inherited flag a calls for regeneration; parseXml fills the
 * children from a string and clears that flag, and setTrailer sets it again. The active flag is
 * kept locally and written back only while a guid is present. writeXml adds any trailer after the
 * superclass output.
 */
package IxmeZa;

import java.util.Vector;

/**
 * Class for storing and processing data items (RSS).
 *
 */
public class RssItem extends XmlElement
{
    /**
     * Holds the markup last produced by toXml, parsed by parseXml, or assembled in the parsing
     * constructor.
     */
    private String xmlText = "";
    private String trailer = "";
    private boolean active = true;

    public RssItem()
    {
        this("", "", "");
    }

    public RssItem(String title, String description)
    {
        this(title, description, "");
    }

    public RssItem(String title, String description, String link)
    {
        super("item", "");
        // Setting a makes the first toXml call build the markup from the values set below instead
        // of returning the empty cache.
        a = true;
        setTitle(title);
        setDescription(description);
        setLink(link);
    }

    // Rebuilds the item's markup from a parsed node and its attributes.
    RssItem(SaxHandlerBase parser, XmlNode node, boolean isCopy) {
        super(parser, node, isCopy);
        // The markup is assembled from the node's attribute list plus the parser's text for node.f
        // and node.g, wrapped in item tags.
        StringBuffer buff = new StringBuffer("<item");
        Vector attrs = node.a;
        for (int i = 0; i < attrs.size(); ++i) {
            XmlAttribute attr = (XmlAttribute)attrs.elementAt(i);
            if (attr.b().length() > 0) {
                buff.append("" + attr.b() + "=\"" + attr.a() + "\"");
            }
            else {
                buff.append("" + attr.a() + "\"");
            }
        }
        buff.append(">" + parser.a(node.f, node.g) + "</item>");
        xmlText = buff.toString();
    }

    public String toXml()
            throws CodecException
    {
        // When a is set, the markup is rebuilt and cached; otherwise the stored text is returned
        // as it is.
        if (a) {
            StringBuffer buffer = new StringBuffer();
            g(buffer);
            xmlText = buffer.toString();
        }
        return xmlText;
    }

    public void parseXml(String arg)
            throws CodecException
    {
        // After a() runs, the root node is applied with a(...). Each node reached from node.g()
        // and then through h() is wrapped as a copied XmlElement and added.
        a();

        SaxHandlerBase parser = new SaxHandlerBase(this, new Object());
        parser.a(arg, true);

        XmlNode node = parser.g;
        a(parser, node, false);
        node = node.g();

        while (node != null)
        {
            XmlElement attr = new XmlElement(parser, node, true);
            if (attr != null) {
                add(attr);
            }
            node = node.h();
        }

        // The input string becomes the cached markup and a is cleared, so toXml returns it
        // unchanged until something sets a again.
        xmlText = arg;
        a = false;
    }

    public String getAuthor()
            throws CodecException
    {
        return x("author");
    }

    public String getCategory()
            throws CodecException
    {
        return x("category");
    }

    public String getText()
            throws CodecException
    {
        return x("");
    }

    public String getComments()
            throws CodecException
    {
        return x("comments");
    }

    public String getDescription()
            throws CodecException
    {
        return x("description");
    }

    public String getBody()
            throws CodecException
    {
        return x("");
    }

    public String getSnippet()
            throws CodecException
    {
        return x("");
    }

    public String getSummary()
            throws CodecException
    {
        return x("");
    }

    public String getGuid()
            throws CodecException
    {
        return x("guid");
    }

    public boolean getActive()
            throws CodecException
    {
        // When the looked-up text is non-empty it replaces the stored flag, which becomes true
        // only for the exact text "true"; otherwise the last stored value is returned.
        if (x("").length() > 0) {
            active = x("").equals("true");
        }

        return active;
    }

    public String getLink()
            throws CodecException
    {
        return x("link");
    }

    public String getPayload()
            throws CodecException
    {
        return x("");
    }

    public String getSource()
            throws CodecException
    {
        return x("source");
    }

    public String getAltText()
            throws CodecException
    {
        return x("");
    }

    public String getTitle()
            throws CodecException
    {
        return x("title");
    }

    public void setAuthor(String author)
            throws CodecException
    {
        a("author", author);
    }

    public void setCategory(String category)
            throws CodecException
    {
        a("category", category);
    }

    public void setText(String text)
            throws CodecException
    {
        a("", text);
    }

    public void setComments(String comments)
            throws CodecException
    {
        a("comments", comments);
    }

    public void setDescription(String description)
            throws CodecException
    {
        a("description", description);
    }

    public void setBody(String body)
            throws CodecException
    {
        a("", body);
    }

    public void setSnippet(String snippet)
            throws CodecException
    {
        a("", snippet);
    }

    public void setSummary(String summary)
            throws CodecException
    {
        a("", summary);
    }

    public void setGuid(String guid)
            throws CodecException
    {
        a("guid", guid);

        // An empty guid clears the flag text; a non-empty one writes the current active value as
        // "true" or "false".
        if (guid.length() == 0)
            a("", "");
        else
            a("", active ? "true" : "false");
    }

    public void setActive(boolean active)
            throws CodecException
    {
        this.active = active;

        // The flag is always stored, but it is written out only once a guid exists, so a later
        // setGuid call writes this value.
        if (getGuid().length() > 0)
            a("", active ? "true" : "false");
    }

    public void setLink(String link)
            throws CodecException
    {
        a("link", link);
    }

    public void setPayload(String content)
            throws CodecException
    {
        a("", content);
    }

    public void setSource(String source)
            throws CodecException
    {
        a("source", source);
    }

    public void setAltText(String altText)
            throws CodecException
    {
        a("", altText);
    }

    public void setTitle(String title)
            throws CodecException
    {
        a("title", title);
    }

    public void setTrailer(String value)
    {
        trailer = value;
        // Setting a makes the next toXml rebuild the markup instead of returning the cached text.
        a = true;
    }

    @Override
    public Object clone()
    {
        // The copy starts as an item with empty title, description and link. Children that
        // implement Cloneable are cloned, the rest are shared by reference, and the trailer is
        // carried over.
        RssItem result = new RssItem();

        for (int i = 0; i < size(); i++) {
            if ((elementAt(i) instanceof Cloneable))
                result.add(((XmlElement)elementAt(i)).clone());
            else {
                result.add(elementAt(i));
            }
        }
        result.setTrailer(trailer);
        return result;
    }

    @Override
    public void writeXml(StringBuffer stringBuffer)
    {
        super.writeXml(stringBuffer);

        // The trailer is followed by CRLF and is left out entirely when empty.
        if (trailer.length() > 0)
            stringBuffer.append(trailer + "\r\n"); 
    }
}
