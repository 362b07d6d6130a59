/*
 * Property scope backed by the HTTP session found through RequestContext.current() when the scope
 * is built. Property names are lowercased on get and set. Listing keeps the session names that
 * match both the requested pattern and the scope's filter. Without a session, get and set throw
 * and listing returns an empty vector.
 */
package IxmeZa;

import java.util.Vector;

class SessionScope extends PropertyScopeBase {
  
  /** The prefix used for the session scope. */
  public static final String SESSION_PREFIX = "_session";
  
  /**
   * Wildcard pattern that limits listProperties: '*' for a new scope, or the key for a scope made
   * by newScope.
   */
  public String filter;
  
  /** Source of the current HTTP session. */
  private Logger2 httpRequest;
  
  /** Constructor. */
  public SessionScope() {
    this.filter = "*";
    this.httpRequest = null;
    httpRequest = RequestContext.current();
    this.prefix = SESSION_PREFIX;
  }
  
  @Override
  public PropertyScope newScope(String key, boolean nestNewProperty) {
    // In order to handle deep new properties, the new object must store the
    // current filter in it.
    SessionScope scope = new SessionScope();
    scope.filter = key;
    return scope;
  }
  
  @Override
  public String getProperty(String key, boolean nestNewProperty) throws ProtocolException {
    if (httpRequest != null && httpRequest.getSession() != null) {
      // Keys are lowercased both here and in setProperty, so Foo and foo reach the same session
      // value.
      return httpRequest.getSession().getValue(key.toLowerCase());
    }
    throw new ProtocolException("rsb:session",
                                "An http session is not associated " +
                                "with the current request.");
  }
  
  @Override
  public Vector listProperties(String key, boolean nestNewProperty){
    if (key == null) key = "*";
    Vector properties = new Vector();
    String[] names = null;
    if (httpRequest != null && httpRequest.getSession() != null) {
      names = httpRequest.getSession().getNames();
      for(int i = 0; i < names.length; i++) {
        // A name is listed only if it matches both the pattern and the filter.
        if (WildcardMatcher.matches(names[i], key)) {
          if (WildcardMatcher.matches(names[i], this.filter)) {
            properties.add(names[i]);
          }
        }
      }
    }
    return properties;
  }
  
  @Override
  public void setProperty(String key, String value) throws ProtocolException {
    if (httpRequest != null && httpRequest.getSession() != null) {
      httpRequest.getSession().setValue(key.toLowerCase(), value);
      return;
    }
    throw new ProtocolException("rsb:session",
                                "An http session is not associated " +
                                "with the current request.");
  }
  
}
