package IxmeZa;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The formatter context of a request served by a servlet.
 */
class ServletFormatterContext implements FormatterContext
{
	private final HttpServletRequest request;
	private final HttpServletResponse response;
	private final ServletContext context;

	public ServletFormatterContext(HttpServletRequest request, HttpServletResponse response, ServletContext context)
	{
		this.request = request;
		this.response = response;
		this.context = context;
	}

	public HttpServletRequest getRequest()
	{
		return request;
	}

	public HttpServletResponse getResponse()
	{
		return response;
	}

	public ServletContext getServletContext()
	{
		return context;
	}
}
