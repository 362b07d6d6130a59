package IxmeZa;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * Session values kept as attributes of a servlet HttpSession.
 */
class ServletSessionState implements SessionState
{
	private final HttpSession session;

	public ServletSessionState(HttpSession session)
	{
		this.session = session;
	}

	public String getValue(String name)
	{
		Object value = session.getAttribute(name);
		return value == null ? null : value.toString();
	}

	public void setValue(String name, String value)
	{
		session.setAttribute(name, value);
	}

	public String[] getNames()
	{
		Vector names = new Vector();
		for (Enumeration e = session.getAttributeNames(); e.hasMoreElements();)
			names.add(e.nextElement());
		return (String[]) names.toArray(new String[names.size()]);
	}
}
