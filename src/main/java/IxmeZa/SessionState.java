package IxmeZa;

/**
 * The text values kept in one user's HTTP session.
 */
public interface SessionState
{
	/** The value stored under the name, or null when there is none. */
	String getValue(String name);

	void setValue(String name, String value);

	/** The names of the values in the session. */
	String[] getNames();
}
