package IxmeZa;

/**
 * The context of the web request the current thread serves: its application attributes, user,
 * session, formatter context and response writer. RequestContextHolder keeps one per thread.
 */
public interface Logger2
{
	Object getAttribute(String key);

	void setAttribute(String key, Object value);

	void removeAttribute(String key);

	/** The authentication scheme of the request (BASIC, FORM...), or null. */
	String getAuthType();

	FormatterContext getFormatterContext();

	ResponseWriter getResponseWriter();

	/** The HTTP session of the request, or null when it has none. */
	SessionState getSession();

	/** The name of the authenticated user, or null. */
	String getUserName();

	boolean isAuthenticated();

	boolean isUserInRole(String role);

	/** A path of the web application ("~/x" or "x") as an absolute file path. */
	String getAbsolutePath2(String filePath);

	/** The listener the request's messages are reported to: the "log:listener" attribute, or null. */
	default LogListener2 getListener()
	{
		Object listener = getAttribute("log:listener");
		return listener instanceof LogListener2 ? (LogListener2)listener : null;
	}
}
