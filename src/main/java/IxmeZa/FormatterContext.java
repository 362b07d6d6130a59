package IxmeZa;

/**
 * What the formatters of a script may learn about the web request being served.
 */
public interface FormatterContext
{
	/** The value of a request parameter, or null. */
	String getParameter(String name);

	/** The value of a request header, or null. */
	String getHeader(String name);
}
