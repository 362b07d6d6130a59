/*
 * Holds one XML namespace binding, made of a URI, its prefix and a local flag, and renders it as
 * an xmlns attribute.
 */
package IxmeZa;

public class XmlNamespace extends FirewallBase {
    private String uri;
    private String prefix;
    private boolean local;

    public XmlNamespace() {
        this("", "");
    }

    public XmlNamespace(String uri, String prefix) {
        this.uri = uri;
        this.prefix = prefix;
    }

    public String getUri() {
        return uri;
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean isLocal() {
        return local;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof String) {
            String str = (String) obj;
            // A String argument is compared against the URI only. Both branches reduce to
            // str.equals(uri), because the same prefix is added to both sides.
            if (str.indexOf(58) > 0) {
                return (prefix + ":" + str).equals(prefix + ":" + uri);
            } else {
                return str.equals(uri);
            }
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("xmlns");

        // A prefix of exactly "xmlns" gives the default-namespace form. With uri "u", prefix
        // "xmlns" renders xmlns="u" and prefix "a" renders xmlns:a="u".
        if (!prefix.equals("xmlns")) {
            sb.append(":" + prefix);
        }

        sb.append("=\"" + uri + "\"");
        return sb.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Delegates the comparison to ByteEncoder.matches with the stored URI first.
     */
    public boolean matchesUri(String uri) {
        return ByteEncoder.matches(this.uri, uri);
    }
}
