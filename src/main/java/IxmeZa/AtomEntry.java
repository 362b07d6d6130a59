/*
 * Reads an Atom entry held as an XML tree and writes one back out. Links, the edit link, the etag
 * and the property list are each parsed from the root element's children on first request and then
 * cached. setXml clears every cache and setProperty clears the property cache, so later reads
 * parse again. toXml builds a new entry document from the base-class accessors (id, title,
 * summary, author, category) plus the cached links and properties, turning slash-separated
 * property names into nested elements.
 */
package IxmeZa;

import java.util.Vector;

/**
 * AtomEntry represents a generic Atom entry. It also contains the dataservices
 * metadata syntax.
 */
class AtomEntry extends EntryBase {

    /**
     * These caches use null to mean "not parsed yet"; getLinks and getProperties fill them on
     * demand.
     */
    private Vector properties = null;
    private Vector links = null;
    private String editLink = null;

    private String etag = null;

    /**
     * Prefix for every property path built by collectProperties; it stays null when the
     * no-argument constructor is used.
     */
    private String basePath = null;

    AtomEntry() {
        super();
    }

    AtomEntry(
            XmlElement document1,
            XmlElement document2,
            int mediaType,
            String name,
            String basePath) {
        super(document1, document2, mediaType, name);

        this.basePath = basePath;
    }

    /**
     * "" is stored before the scan because getLinks only fills etag while it is empty, so the
     * first edit or edit-media link carrying an etag can set it. If no link has one, "" remains
     * and later calls do not scan again.
     */
    public String getEtag() {
        if (etag == null) {
            etag = "";
            getLinks();
        }
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    /**
     * Same pattern as getEtag: "" marks the edit link as looked up, and getLinks overwrites it
     * with the href of an edit link when one exists.
     */
    public String getEditLink() {
        if (editLink == null) {
            editLink = "";
            getLinks();
        }
        return editLink;
    }

    /**
     * After the base class replaces the XML, all four caches are reset so that nothing parsed from
     * the old document is returned.
     */
    @Override
    public void setXml(String xml) {
        super.setXml(xml);

        properties = null;
        links = null;
        editLink = null;
        etag = null;
    }

    /**
     * Index 0 combines name and email: name N with email E gives "N <E>", N alone gives "N", and E
     * alone gives " <E>". Indexes 1 and 2 return the separate parts, and any other index returns
     * "".
     */
    public String getFieldValue(int index) {
        if (index == 0) {
            String name = "";
            String fullName = getAuthorName();
            String email = getAuthorEmail();
            if (!StringUtils.isEmpty(fullName)) {
                name += fullName;
            }
            if (!StringUtils.isEmpty(email)) {
                name += " <";
                name += email;
                name += ">";
            }
            return name;
        } else if (index == 1) {
            return getAuthorName();
        } else if (index == 2) {
            return getAuthorEmail();
        } else {
            return "";
        }
    }

    /**
     * Inverse of getFieldValue. For index 0, the text before the first " <" becomes the name and
     * the text between it and the first ">" becomes the email, so "N <E>" gives N and E. Without
     * both markers, the whole value becomes the name and the email is cleared. Indexes other than
     * 0, 1 and 2 are ignored.
     */
    public void setFieldValue(int index, String value) {
        if (index == 0) {
            int start = value.indexOf(" <");
            int end = value.indexOf(">");

            if (start == -1 || end == -1) {
                setAuthorName(value);
                setAuthorEmail("");
            } else {
                setAuthorName(value.substring(0, start));
                setAuthorEmail(value.substring(start + 2, end));
            }
        } else if (index == 1) {
            setAuthorName(value);
        } else if (index == 2) {
            setAuthorEmail(value);
        }
    }

    /**
     * Walks only the root's direct children named link. A relation starting with the dataservices
     * schema URL becomes an AtomLink entry. "edit" sets editLink and, if no etag is known yet, the
     * etag; "edit-media" can supply only the etag. With no root the result is an empty vector.
     */
    public Vector getLinks() {
        if (links == null) {
            links = new Vector();
            if (root != null) {
                XmlElement token = root.getFirstChild();
                while (token != null) {
                    if (StringUtils.areEqual("link", token.getLocalName())) {
                        String rel = getAttribute(token, "rel");
                        String href = getAttribute(token, "href");
                        if (rel != null) {
                            if (rel.startsWith("http://schemas.microsoft.com")) {
                                links.add(new AtomLink(getAttribute(
                                        token,
                                        "title"), href, rel));
                            } else if (rel.equals("edit")) {
                                editLink = href;

                                if (!StringUtils
                                        .isEmpty(getAttribute(
                                                token,
                                                "etag"))
                                        && StringUtils
                                                .isEmpty(this.etag)) {
                                    this.etag = getAttribute(
                                            token,
                                            "etag");
                                }
                            } else if (rel.equals("edit-media")) {
                                if (!StringUtils
                                        .isEmpty(getAttribute(
                                                token,
                                                "etag"))
                                        && StringUtils
                                                .isEmpty(this.etag)) {
                                    this.etag = getAttribute(
                                            token,
                                            "etag");
                                }
                            }
                        }
                    }
                    token = token.getNextSibling();
                }
            }
        }

        return links;
    }

    /**
     * Requires a root element. The links parameter only decides whether links are written; the
     * loop below reads the links field after getLinks has filled it.
     */
    public byte[] toXml(Vector namespaces, boolean links) {
        XmlWriter writer = new XmlWriter(null, new Object());
        writer.setIndentString(" ");

        // When no namespaces are given, the Atom default namespace and the d and m dataservices
        // namespaces are added to the passed vector itself.
        if (namespaces == null) {
            namespaces = new Vector();
        }
        if (namespaces.size() <= 0) {
            namespaces.add(new XmlNamespace(
                    "http://www.w3.org/2005/Atom",
                    ""));
            namespaces.add(new XmlNamespace(
                    "http://schemas.microsoft.com/ado/2007/08/dataservices",
                    "d"));
            namespaces
                    .add(new XmlNamespace(
                            "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata",
                            "m"));
        }

        String atomPrefix = "";
        String dataservicesPrefix = "";
        String metadataPrefix = "";

        writer.writeStartDocument("1.0", true, true);
        if (StringUtils.isEmpty(root.getNamespace())) {
            root.setNamespace("http://www.w3.org/2005/Atom");
        }
        writer.writeStartElement(root.getName(), root.getNamespace());

        // Each namespace is declared on the root element. The prefixes of the three known URIs are
        // remembered so later element names can be qualified; any other namespace is declared but
        // never used for a name.
        for (int iNs = 0; iNs < namespaces.size(); ++iNs) {
            final XmlNamespace ns = (XmlNamespace) namespaces.get(iNs);
            String atr = "xmlns";
            if (!StringUtils.isEmpty(ns.getPrefix())) {
                atr += ":";
                atr += ns.getPrefix();
            }
            writer.writeAttribute(atr, "", ns.getUri());

            if (StringUtils.areEqual(ns.getUri(), "http://www.w3.org/2005/Atom")) {
                atomPrefix = ns.getPrefix();
            } else if (StringUtils
                    .areEqual(ns.getUri(), "http://schemas.microsoft.com/ado/2007/08/dataservices")) {
                dataservicesPrefix = ns.getPrefix();
            } else if (StringUtils
                    .areEqual(
                            ns.getUri(),
                            "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata")) {
                metadataPrefix = ns.getPrefix();
            }
        }
        // A non-empty prefix gets its colon here, so "d" turns "Name" into "d:Name", while an
        // empty prefix leaves names unqualified.
        if (!StringUtils.isEmpty(atomPrefix)) {
            atomPrefix = atomPrefix + ":";
        }
        if (!StringUtils.isEmpty(dataservicesPrefix)) {
            dataservicesPrefix = dataservicesPrefix + ":";
        }
        if (!StringUtils.isEmpty(metadataPrefix)) {
            metadataPrefix = metadataPrefix + ":";
        }

        // id and summary are written only when non-empty, while title and the author name are
        // always written, even if empty.
        final String id = getId();
        if (!StringUtils.isEmpty(id)) {
            writer.writeElementString(atomPrefix + "id",
                    "http://www.w3.org/2005/Atom", id);
        }
        writer.writeStartElement(atomPrefix + "title",
                "http://www.w3.org/2005/Atom");
        writer.writeAttribute("type", "http://www.w3.org/2005/Atom",
                "text");
        writer.writeText(getTitle());
        writer.writeEndElement(); // </title>
        final String newField = getSummary();
        if (!StringUtils.isEmpty(newField)) {
            writer.writeStartElement(atomPrefix + "summary",
                    "http://www.w3.org/2005/Atom");
            writer.writeAttribute("type", "http://www.w3.org/2005/Atom",
                    "text");
            writer.writeText(newField);
            writer.writeEndElement();
        }

        // Atom author
        final String authorName = getAuthorName();
        final String authorEmail = getAuthorEmail();

        // author element
        writer.writeStartElement(atomPrefix + "author",
                "http://www.w3.org/2005/Atom");
        // name
        writer.writeElementString(atomPrefix + "name",
                "http://www.w3.org/2005/Atom", authorName);
        // email
        if (!StringUtils.isEmpty(authorEmail)) {
            writer.writeElementString(atomPrefix + "email",
                    "http://www.w3.org/2005/Atom", authorEmail);
        }
        writer.writeEndElement(); // </author>

        // links
        if (links) {
            this.getLinks();

            for (int i = 0; i < this.links.size(); i++) {
                AtomLink link = (AtomLink) this.links.get(i);
                // <link rel="<relation>" title="<title>" href="<uri>"
                // type="<content-type>"/>
                writer.writeStartElement(atomPrefix + "link",
                        "http://www.w3.org/2005/Atom");
                writer.writeAttribute("rel",
                        "http://www.w3.org/2005/Atom", link.getRel());
                writer.writeAttribute("title",
                        "http://www.w3.org/2005/Atom", link.getTitle());
                writer.writeAttribute("href",
                        "http://www.w3.org/2005/Atom", link.getHref());
                writer.writeAttribute("type",
                        "http://www.w3.org/2005/Atom",
                        "application/atom+xml;type=entry");

                writer.writeEndElement(); // </link>
            }

        }

        // Category
        final String localname = getCategoryTerm();
        if (!StringUtils.isEmpty(localname)) {
            writer.writeStartElement(atomPrefix + "category",
                    "http://www.w3.org/2005/Atom");
            writer.writeAttribute("term", "http://www.w3.org/2005/Atom",
                    localname);
            writer
                    .writeAttribute(
                            "scheme",
                            "http://www.w3.org/2005/Atom",
                            "http://schemas.microsoft.com/ado/2007/08/dataservices/scheme");

            writer.writeEndElement(); // </category>
        }

        // Content
        writer.writeStartElement(atomPrefix + "content",
                "http://www.w3.org/2005/Atom");
        writer.writeAttribute("type", "http://www.w3.org/2005/Atom",
                "application/xml");

        writer
                .writeStartElement(
                        metadataPrefix + "properties",
                        "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata");
        // Write the column leaf nodes here.
        getProperties();
        // Sorting makes every name that shares a leading path contiguous, which writePropertyPath
        // needs in order to open each shared parent element only once.
        if (properties.size() > 0) {

            // Sort
            sortProperties(properties);

            // Stack of currently open path segments, shared with writePropertyPath; each leaf
            // element also stays open on this stack until the next property or the final loop
            // closes it.
            Vector entityPrefix = new Vector();
            for (int i = 0; i < properties.size(); ++i) {
                final EntryProperty prop = (EntryProperty) properties
                        .get(i);
                writePropertyPath(writer, dataservicesPrefix, prop
                        .getName(), entityPrefix);
                if (!StringUtils.isEmpty(prop.getType())) {
                    // Write the type attribute only if a type is
                    // specified.
                    writer
                            .writeAttribute(
                                    metadataPrefix + "type",
                                    "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata",
                                    prop.getType());
                }
                // A null property gets m:null="true" and no text, so an empty value and a null
                // value stay distinct in the output.
                if (prop.isNull()) {
                    writer.writeAttribute(
                            metadataPrefix + "null",
                            "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata",
                            "true");
                } else {
                    writer.writeText(prop.getValue());
                }
            }
            // Closes whatever elements the last property left open, deepest first.
            while (entityPrefix.size() > 0) {
                writer.writeEndElement();
                entityPrefix
                        .removeElementAt(entityPrefix.size() - 1);
            }
        }
        writer.writeEndElement(); // </properties>

        writer.writeEndElement(); // </content>

        // </entry>
        writer.writeEndElement();

        // Get the document bytes.
        return writer.getBytes();
    }

    /**
     * Splits the name on "/", keeps the leading segments that match the open stack, closes the
     * rest, then opens the remaining segments. Example: after "A/x" the stack is [A, x]; for "A/y"
     * one segment matches, so x is closed and y opened, giving [A, y]; a following "B" closes y
     * and A and opens B. An empty name throws QbException 906.
     */
    private void writePropertyPath(XmlWriter writer,
            String defaultPropertyPrefix, String propertyName,
            Vector existingEntityPrefix) {
        if (StringUtils.isEmpty(propertyName)) {
            throw new QbException(
                    906,
                    "Name cannot be empty.");
        }

        String[] nodes = ByteEncoder.split(propertyName, "/");
        int cnt = 0;
        while (cnt < existingEntityPrefix.size() && cnt < nodes.length
                && StringUtils.areEqual(nodes[cnt],
                        (String) existingEntityPrefix.get(cnt))) {
            ++cnt;
        }

        while (existingEntityPrefix.size() > cnt) {
            writer.writeEndElement();
            existingEntityPrefix.removeElementAt(existingEntityPrefix
                    .size() - 1);
        }

        while (cnt < nodes.length) {
            writer.writeStartElement(defaultPropertyPrefix
                    + nodes[cnt],
                    "http://schemas.microsoft.com/ado/2007/08/dataservices");
            existingEntityPrefix.add(nodes[cnt]);

            ++cnt;
        }
    }

    /**
     * Simple bubble sort of property paths by name.
     * 
     * @param v
     *            Vector[EntryProperty]
     */
    private void sortProperties(Vector v) {
        // Each pass moves smaller names toward the front and swaps only on a strictly smaller
        // name, so equal names keep their order. A pass with no swap ends the sort early. Names
        // compare with String.compareTo, that is, by character code.
        if (v == null || v.size() <= 1) {
            return;
        }

        final int last = v.size() - 1;
        int skip = 0;
        for (int i = 0; i < last; ++i) {
            boolean swapped = false;
            for (int j = last; j > i; j--) {
                final EntryProperty prop1 = (EntryProperty) v
                        .get(j);
                final EntryProperty prop2 = (EntryProperty) v
                        .get(j - 1);
                if (prop1.getName().compareTo(prop2.getName())
                        < 0) {
                    // Swap
                    Object o = v.get(j);
                    v.removeElementAt(j);
                    v.insertElementAt(o, j - 1);

                    swapped = true;
                }
            }
            if (!swapped) {
                break;
            }
        }
    }

    @Override
    public void setProperty(String name, String value) {
        super.setProperty(name, value);

        // Forces the properties to be regenerated.
        properties = null;
    }

    /**
     * Returns null when there is no root. Otherwise the first matching direct child wins: a
     * content element is used only when the media type is 3, through its properties child, while a
     * properties element directly under the root is used as is. The path string records which
     * layout was found.
     */
    public Vector getProperties() {
        if (properties == null && root != null) {
            properties = new Vector();
            if (root != null) {
                XmlElement token = root.getFirstChild();
                while (token != null) {
                    if (StringUtils.areEqual("content", token.getLocalName())
                            && getMediaType() == 3) {
                        collectProperties(
                                token.getChild("properties"), "",
                                "/content/properties/");
                        break;
                    }
                    if (StringUtils.areEqual("properties", token.getLocalName())) {
                        collectProperties(token, "",
                                "/properties/");
                        break;
                    }

                    token = token.getNextSibling();
                }
            }
        }

        return properties;
    }

    /**
     * Recursive walk: an element with children adds its local name to the prefix and is descended
     * into, while a leaf becomes one property. Example: properties containing Addr with child City
     * gives the name "Addr/City" and the path basePath + "/properties/Addr/City". A null parent,
     * such as content without a properties child, adds nothing.
     */
    private void collectProperties(XmlElement parent,
            String prefix, String path) {
        if (parent == null) {
            return;
        }

        // The separator is added only after a non-empty prefix, so top-level leaves get bare
        // names.
        if (!StringUtils.isEmpty(prefix)
                && !prefix.endsWith("/")) {
            prefix += "/";
        }

        XmlElement element = parent.getFirstChild();
        while (element != null) {
            if (element.getChildCount() > 0) {
                collectProperties(
                        element,
                        prefix + element.getLocalName(),
                        path);
            } else {
                EntryProperty property = new EntryProperty();
                property.setName(prefix + element.getLocalName());
                property.setType(getAttribute(
                        element,
                        "type"));
                // A property counts as null only when its null attribute is exactly "true".
                property
                        .setNull(StringUtils
                                .areEqual(
                                        getAttribute(
                                                element,
                                                "null"),
                                        "true"));
                property.setValue(element.getText());

                String val = serializeAttributes(element);
                property.setAttributes(val);
                property.setPath(this.basePath + path
                        + prefix + element.getLocalName());

                properties.add(property);
            }

            element = element.getNextSibling();
        }
    }

    /**
     * A missing attribute gives "" instead of null, so callers can test or compare the result
     * without a null check.
     */
    private String getAttribute(XmlElement element, String attrName) {
        final XmlAttribute itm = findAttribute(element.attributes, attrName);
        if (itm == null) {
            return "";
        }
        return itm.getValue();
    }

    /**
     * Joins every attribute as name="value" followed by a space, then trims the end; for example,
     * two attributes give a="1" b="2", and an element without attributes gives "".
     */
    private String serializeAttributes(XmlElement element) {
        String sb = "";
        for (int i = 0; i < element.attributes.size(); ++i) {
            final XmlAttribute itm = (XmlAttribute) element.attributes.elementAt(i);
            sb += itm.getName() + "=\"" + itm.getValue() + "\" ";
        }
        return sb.trim();
    }
}
