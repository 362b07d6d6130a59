package IxmeZa;

import java.util.Vector;

/**
 * Internal class: encapsulates an HTTP session cookie.
 *
 */
public class SessionCookie extends AddressBase {
    private String domain;
    private String expires;
    private String name;
    private String path;
    private boolean secure;
    private String value;
    private boolean httpOnly;

    public static SessionCookie parse(final String text) {
        final Vector defs = HeaderParam.parse(text);
        if (defs.size() > 0) {
            final HeaderParam def = (HeaderParam) defs.elementAt(0);
            final String name = def.getName();
            final String value = def.getValue();
            final String expires = HeaderParam.findValue(defs, "expires");
            final String domain = HeaderParam.findValue(defs, "domain");
            final String path = HeaderParam.findValue(defs, "path");
            final boolean secure = HeaderParam.hasFlag(defs, "secure");
            final boolean httpOnly = HeaderParam.hasFlag(defs, "httponly");
            return new SessionCookie(name, value, expires, domain, path, secure, httpOnly);
        }
        return null;
    }

    /**
     * Constructs an empty session cookie.
     */
    public SessionCookie() {
        this("", "", "", "", "", false, true);
    }

    /**
     * Constructs a session cookie with the specified name and value.
     */
    public SessionCookie(final String name, final String value) {
        this(name, value, "", "", "", false, true);
    }

    /**
     * Constructs a session cookie.
     */
    public SessionCookie(final String name, final String value, final String expires, final String domain, final String path, final boolean secure, final boolean httpOnly) {
        this.name = name;
        this.value = value;
        this.expires = expires;
        this.domain = domain;
        this.path = path;
        this.secure = secure;
        this.httpOnly = httpOnly;
    }

    /**
     * Returns the current name of the session cookie.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the current value of the session cookie.
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns the current expiration date of the session cookie, or the
     * empty string if omitted.
     */
    public String getExpires() {
        return expires;
    }

    /**
     * Returns the current domain of the session cookie, or the empty
     * string if omitted.
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Returns the current path of the session cookie, or the empty
     * string if omitted.
     */
    public String getPath() {
        return path;
    }

    /**
     * Returns a flag indicating whether the session cookie should be
     * transmitted in a secure connection (<code>https:</code>) only.
     */
    public boolean isSecure() {
        return secure;
    }

    /**
     * Sets the name of the session cookie.
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Sets the value of the session cookie.
     */
    public void setValue(final String value) {
        this.value = value;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public boolean equals(final Object other) {
        if (other instanceof String) return name.equals((String) other);
        if (other instanceof SessionCookie) {
            SessionCookie c = (SessionCookie) other;
            return name.equals(c.name) && domain.equals(c.domain) && path.equals(c.path);
        }
        return super.equals(other);
    }

    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        return name + "=" + value;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
