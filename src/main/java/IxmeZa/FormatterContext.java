package IxmeZa;

/**
 * What the formatters of a script may learn about the web request being served; the servlet
 * host's ServletFormatterContext carries the request, the response and the servlet context.
 */
public interface FormatterContext
{
}
