package IxmeZa;

import java.util.Vector;

/**
 * A header parameter ("name=value", or a bare flag such as a cookie's Secure) as MimePart and
 * SessionCookie use it; HeaderParameter parses them (RFC 2231 continuations and charsets
 * included) and implements this type.
 */
interface HeaderParam
{
	String getName();

	String getValue();

	default boolean isNamed(String name)
	{
		return name.equalsIgnoreCase(getName());
	}

	/** The parameters of a header value separated by ';' (HeaderParameter.parseHeader). */
	static Vector parse(String text)
	{
		return HeaderParameter.parseHeader(text);
	}

	/** The value of the named parameter, or "" when there is none. */
	static String findValue(Vector params, String name)
	{
		return HeaderParameter.getParameterValue(params, name);
	}

	/** Whether the named parameter (with or without a value) is present. */
	static boolean hasFlag(Vector params, String name)
	{
		for (int i = 0; i < params.size(); i++)
			if (((HeaderParam) params.elementAt(i)).isNamed(name))
				return true;
		return false;
	}
}
