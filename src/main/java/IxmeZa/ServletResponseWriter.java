package IxmeZa;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * The response writer of a request served by a servlet: the formatted text goes to the body of
 * the servlet response, whose stream the host gives the feed request as its output.
 */
class ServletResponseWriter extends ResponseWriter
{
	private final HttpServletResponse response;

	/** A writer over the response; results are formatted by the formatter given (may be set up later by the host). */
	public ServletResponseWriter(HttpServletResponse response, FeedFormatter formatter)
	{
		super(formatter);
		this.response = response;
	}

	/** A writer over the response with no formatter: it can report errors only. */
	public ServletResponseWriter(HttpServletResponse response)
	{
		this(response, null);
	}

	public HttpServletResponse getResponse()
	{
		return response;
	}

	/** The body stream of the servlet response. */
	public OutputStream getOutputStream() throws IOException
	{
		return response.getOutputStream();
	}
}
