package IxmeZa;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

class DavMultiStatusParser extends SaxHandlerBase {
    private StringBuffer href = new StringBuffer();
    private StringBuffer status = new StringBuffer();
    private StringBuffer responseDescription = new StringBuffer();
    private StringBuffer displayName = new StringBuffer();
    private StringBuffer contentLanguage = new StringBuffer();
    private StringBuffer contentLength = new StringBuffer();
    private StringBuffer contentType = new StringBuffer();
    private StringBuffer lastModified = new StringBuffer();
    private WebDavClient session;
    private int state = 0;
    private int depth;
    private int startIndex = -1;
    private StringBuffer currentText;
    private StringBuffer rawXml;
    private GrowableByteBuffer responseXml;
    private Vector namespacePrefixes = new Vector();
    private Vector namespaceUris = new Vector();
    private Vector attributes = new Vector();

    DavMultiStatusParser(WebDavClient session, Object context) {
        super(null, context);
        this.session = session;
        this.setValidating(false);
        this.setNamespaceAware(true);
    }

    @Override
    protected void processChar(char ch) throws PosException {
        if (this.rawXml != null) {
            this.rawXml.append(ch);
        }

        if (this.responseXml != null) {
            this.responseXml.writeString(String.valueOf(ch));
        }

        super.processChar(ch);
    }

    private String buildAttributes() {
        StringBuffer sb = new StringBuffer();

        int i;
        for(i = 0; i < this.namespacePrefixes.size(); ++i) {
            try {
                sb.append(" xmlns:").append((String)this.namespacePrefixes.elementAt(i)).append("=\"").append((String)this.namespaceUris.elementAt(i)).append("\"");
            } catch (Exception e) {
                ;
            }
        }

        for(i = 0; i < this.elementAttributes.size(); ++i) {
            XmlAttribute attr = (XmlAttribute)this.elementAttributes.elementAt(i);

            try {
                sb.append(attr.getName()).append("=\"").append(attr.getValue()).append("\"");
            } catch (PosException e) {
                this.reportError(e);
            }
        }

        this.attributes = (Vector)this.elementAttributes.clone();
        return sb.toString();
    }

    // state: 0 outside, 1 in multistatus, 2 in response, 3 in propstat, 4 in prop
    @Override
    public void startElement(String uri, String localName, String qName, boolean hasContent) {
        this.currentText = null;
        if (this.depth > 0 && this.state != 4) {
            ++this.depth;
        } else {
            String tagName = uri + localName;
            switch(this.state) {
                case 0:
                    if (tagName.equals("DAV:multistatus")) {
                        this.state = 1;
                    } else {
                        ++this.depth;
                    }
                    break;
                case 1:
                    if (tagName.equals("DAV:response")) {
                        this.state = 2;
                        this.session.clearProperties();
                        this.responseXml = new GrowableByteBuffer();
                        this.href = new StringBuffer();
                        this.responseXml.writeString("<").writeString(qName).writeString(this.buildAttributes()).writeString(">");
                    } else {
                        ++this.depth;
                    }
                    break;
                case 2:
                    if (tagName.equals("DAV:href")) {
                        this.currentText = this.href;
                    } else if (tagName.equals("DAV:propstat")) {
                        this.state = 3;
                        this.startIndex = this.session.getPropertyCount();
                        this.status = new StringBuffer();
                        break;
                    }

                    ++this.depth;
                    break;
                case 3:
                    if (tagName.equals("DAV:status")) {
                        this.currentText = this.status;
                    } else if (tagName.equals("DAV:prop")) {
                        this.state = 4;
                        break;
                    } else if (tagName.equals("DAV:responsedescription")) {
                        this.currentText = this.responseDescription;
                    }

                    ++this.depth;
                    break;
                case 4:
                    if (this.depth == 0) {
                        if (this.session.listDirectory) {
                            if (tagName.equals("DAV:displayname")) {
                                this.currentText = new StringBuffer();
                            } else if (tagName.equals("DAV:getcontentlanguage")) {
                                this.currentText = new StringBuffer();
                            } else if (tagName.equals("DAV:getcontentlength")) {
                                this.currentText = new StringBuffer();
                            } else if (tagName.equals("DAV:getcontenttype")) {
                                this.currentText = new StringBuffer();
                            } else if (tagName.equals("DAV:getlastmodified")) {
                                this.currentText = new StringBuffer();
                            }
                        } else {
                            this.rawXml = new StringBuffer();
                            this.rawXml.append("<").append(qName).append(this.buildAttributes()).append(hasContent ? "/>" : ">");
                        }
                    }

                    ++this.depth;
            }
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName, boolean raw) {
        if (this.depth > 0 && this.state != 4) {
            --this.depth;
        } else {
            int itemCount;
            DavProperty item;
            int i;
            switch(this.state) {
                case 1:
                    this.state = 0;
                    break;
                case 2:
                    this.state = 1;
                    if (!this.session.listDirectory) {
                        this.session.addResponse(this.href.toString(), this.responseXml.toString());
                    }

                    this.href = null;
                    this.responseXml = null;
                    break;
                case 3:
                    this.state = 2;
                    if (this.session.listDirectory) {
                        this.session.addDirectoryEntry(this.href.toString(), this.displayName.toString(), this.contentLanguage.toString(), this.contentLength.toString(), this.contentType.toString(), this.lastModified.toString());
                    } else {
                        try {
                            String statusCode = this.getStatusCode(this.status.toString());
                            String statusMessage = this.getStatusMessage(this.status.toString());
                            if (!statusCode.equals("200") && this.responseDescription.length() > 0) {
                                statusMessage = statusMessage + ": " + this.responseDescription.toString();
                            }

                            if (this.startIndex > -1 && this.status.length() > 0) {
                                for(itemCount = this.startIndex; itemCount < this.session.getPropertyCount(); ++itemCount) {
                                    item = this.session.getProperty(itemCount);
                                    item.setStatus(statusMessage);
                                }
                            }
                        } catch (PosException e) {
                            ;
                        }
                    }

                    this.displayName = new StringBuffer();
                    this.contentLanguage = new StringBuffer();
                    this.contentLength = new StringBuffer();
                    this.contentType = new StringBuffer();
                    this.lastModified = new StringBuffer();
                    this.startIndex = -1;
                    this.status = new StringBuffer();
                    break;
                case 4:
                    if (this.depth == 0) {
                        this.state = 3;
                    } else {
                        --this.depth;
                        if (this.depth == 0) {
                            String tagName = uri + localName;

                            try {
                                if (this.session.listDirectory) {
                                    if (tagName.equals("DAV:displayname")) {
                                        this.displayName = this.currentText;
                                    } else if (tagName.equals("DAV:getcontentlanguage")) {
                                        this.contentLanguage = this.currentText;
                                    } else if (tagName.equals("DAV:getcontentlength")) {
                                        this.contentLength = this.currentText;
                                    } else if (tagName.equals("DAV:getcontenttype")) {
                                        this.contentType = this.currentText;
                                    } else if (tagName.equals("DAV:getlastmodified")) {
                                        this.lastModified = this.currentText;
                                    }
                                } else {
                                    itemCount = this.session.getPropertyCount();
                                    this.session.setPropertyCount(itemCount + 1);
                                    item = this.session.getProperty(itemCount);
                                    String attributeText = "";

                                    for(i = 0; i < this.attributes.size(); ++i) {
                                        if (i > 0) {
                                            attributeText = attributeText + " ";
                                        }

                                        XmlAttribute attr = (XmlAttribute)this.attributes.get(i);
                                        attributeText = attributeText + attr.getPrefix() + ":" + attr.getName() + "=\"" + attr.getValue() + "\"";
                                    }

                                    this.attributes.clear();
                                    String namespace = "";
                                    if (qName.indexOf(":") >= 0) {
                                        namespace = qName.substring(0, qName.indexOf(":"));
                                    }

                                    item.setAttributes(attributeText);
                                    item.setName(localName);
                                    item.setNamespace(this.findNamespaceUri(namespace));
                                    String x = this.rawXml.toString();
                                    int beginIdx = x.indexOf(">") + 1;
                                    int endIdx = x.lastIndexOf("<");
                                    if (beginIdx > 0 && endIdx > beginIdx) {
                                        item.setValue(x.substring(beginIdx, endIdx));
                                    }

                                    this.rawXml = null;
                                }
                            } catch (PosException e) {
                                ;
                            }
                        }
                    }
            }
        }

    }

    @Override
    public void resolveEntity(String name, StringBuffer ch) {
        ch.setLength(0);
        if (name.equals("lt")) {
            ch.append("<");
        } else if (name.equals("gt")) {
            ch.append(">");
        } else if (name.equals("amp")) {
            ch.append("&");
        } else if (name.equals("apos")) {
            ch.append("'");
        } else if (name.equals("quot")) {
            ch.append("\"");
        } else if (name.startsWith("#")) {
            try {
                ch.append((char)Integer.parseInt(name.substring(1)));
            } catch (Exception e) {
                ;
            }
        }

        if (ch.length() == 0) {
            ch.append("&" + name + ";");
        }

    }

    private String findNamespaceUri(String prefix) {
        for(int i = 0; i < this.session.getNamespaces().size(); ++i) {
            NamespaceMapping ns = (NamespaceMapping)this.session.getNamespaces().get(i);
            if (ns.getPrefix().equals(prefix)) {
                return ns.getUri();
            }
        }

        return "";
    }

    protected String getStatusCode(String status) {
        StringTokenizer st = new StringTokenizer(status);

        try {
            st.nextToken();
            return st.nextToken();
        } catch (NoSuchElementException e) {
            return "200";
        }
    }

    protected String getStatusMessage(String status) {
        StringTokenizer st = new StringTokenizer(status);

        try {
            st.nextToken();
            String code = st.nextToken();
            return status.substring(status.indexOf(code) + code.length() + 1);
        } catch (NoSuchElementException e) {
            return "OK";
        }
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) {
        Vector v = this.session.getNamespaces();
        boolean found = false;

        for(int i = 0; i < v.size(); ++i) {
            if (((NamespaceMapping)v.get(i)).getUri().equals(uri)) {
                found = true;
            }
        }

        if (!found) {
            this.session.getNamespaces().add(new NamespaceMapping(uri, prefix));
        }

        int idx = this.namespacePrefixes.indexOf(prefix);
        if (idx < 0) {
            this.namespacePrefixes.addElement(prefix);
            this.namespaceUris.addElement(uri);
        } else {
            this.namespaceUris.setElementAt(uri, idx);
        }

    }

    @Override
    public void endPrefixMapping(String prefix) {
        int idx = this.namespacePrefixes.indexOf(prefix);
        if (idx > -1) {
            this.namespacePrefixes.removeElementAt(idx);
            this.namespaceUris.removeElementAt(idx);
        }

    }

    @Override
    public void characters(String union) {
        if (this.currentText != null) {
            this.currentText.append(union);
        }

    }

    @Override
    public void specialSection(String type, String value) {
        if (this.currentText != null && type.equals("CDATA")) {
            this.currentText.append(value);
        }

    }
}
