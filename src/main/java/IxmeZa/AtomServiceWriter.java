package IxmeZa;

import java.io.OutputStream;
import java.util.Vector;

/**
 *   This object writes the service description for an ATOM feed.
 *
 */
public class AtomServiceWriter implements FeedWriter 
{
    private static final String APP_NAMESPACE = "http://www.w3.org/2007/app";
    private static final String ATOM_NAMESPACE = "http://www.w3.org/2005/Atom";

    private static final int ERROR_CODE = 501;
    
    private static String	INDENT = "  "; 
    private static String	INDENT2 = INDENT + INDENT;
    private static String	INDENT3 = INDENT2 + INDENT;
    private static String	INDENT4 = INDENT3 +INDENT;
    private static String	INDENT5 = INDENT4 +INDENT;

	private boolean headerWritten = false;


	/**
	 *   Creates a new feed writer object.
	 */
    public AtomServiceWriter()
    {
    }


    /// <summary>
    /// Gets the string buffer used to write feed output.
    /// </summary>
    protected StringBuffer buffer = new StringBuffer();

    
    /**
     * The stream used to send the feed to the client.
     */
    public OutputStream outputStream = null;


	/**
	 *   Writes the end of the service document and flushes it to the response.
	 *
	 *   @param request The feed request object.
     * @throws FunctionException 
	 */
	public void writeFeed(FeedRequest request) throws FunctionException
    {
    	if ( ! headerWritten)
    		writeHeader(request);
 
    	writeServiceEnd();
    	
    	flushOutput(request);
    }


	/**
	 *   Writes an error message to the output stream.
	 *
	 *   @param request The feed request object.
	 */
	public void writeError(FeedRequest request, FunctionException e) throws FunctionException
	{
		ConnectionSettings2 params = null;
		String error = "" + e.getMessage(); 

		if ( ! headerWritten)
		{
			boolean isReportLoggedAsError = false;
			Logger2 log = RequestContextHolder.getContext();

			if (log != null && isReportLoggedAsError)
			{
				try	
				{
					log.getListener().reportMessage(ERROR_CODE, error);
				}
				catch (Exception ex)
				{
				}
			}
			
			if (request != null && params == null)
				params = request.getParams();

			if (params != null)
			{
				params.setValue("rss:title", "Error code: " + e.getMessage());
				params.setValue("rss:description", "Error : " + e.getMessage());
			}
			
			writeHeader(request);

			headerWritten = true;
		}

		// Standard XML error
		buffer.append("<rsb:ecode>" + TextUtil.escape(e.getCode()) + "</rsb:ecode>");
    	buffer.append("<rsb:emessage>" + TextUtil.escape(error) + "</rsb:emessage>");

		flushOutput(request);
	}


	/**
	 *   Flushes the output buffer to the response stream.
	 */
	private void flushOutput(FeedRequest request) throws FunctionException
	{
		try
		{
			byte[] data = null;
			OutputStream os = outputStream;

			data = ByteEncoder.encodeUtf8(buffer.toString());

			// Falls back on the request's output stream when no stream is set.
			if (os == null && request.getOutputStream() != null)
				os = request.getOutputStream();

			if (os != null)
			{
				os.write(data);
				os.flush();
			}

			buffer = new StringBuffer();
		}
		catch (Exception oe)
		{
			throw new FunctionException(
				"rsb:atom_repsonse",
				"Unable to write an ATOM feed to the response stream." +
				"The write failed because of the following error." +
				ProviderException.messageOf(oe));
		}
	}


	/**
	 *   Writes the header for the service document.
	 *
	 *   @param request The feed request object.
     * @throws FunctionException 
	 */
	private void writeHeader(FeedRequest request) throws FunctionException
	{
		headerWritten = true;

		// Should these be app titles or feed titles?
		ConnectionSettings2 params = request.getParams();
		String title = params != null ? params.getValue("title") : null;
		String url = params != null ? params.getValue("rss:link") : null;

		if (params != null && params.getValue("odata:title") != null)
			title = params.getValue("odata:title");
		
		if (params != null && params.getValue("odata:link") != null)
		{
			url = params.getValue("odata:link");
			
			if (url == null)
				url = "";
			
			int rscidx = url.indexOf(".rsc");			
			if (rscidx > -1)				
				url = url.substring(0, rscidx + 4) + "/";			
		}

		
		writeServiceStart(title, url);
		flushOutput(request);
	}


	/**
	 *   Writes the start of the service document and its workspace.
	 *
	 *   	@param title The title for this ATOM app collection.
	 *      @param href The URL for the collection.
	 */
	protected void writeServiceStart(String title, String href)
	{
    	buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\r\n");
    	buffer.append("<service xml:base=\"");
    	
    	if (title == null)
    		title = "Default";
    	
    	buffer.append(href == null ? href : TextUtil.escape(href));
    	buffer.append("\" ");
    	buffer.append("xmlns:atom=\"" + ATOM_NAMESPACE + "\" ");
    	buffer.append("xmlns:app=\"" + APP_NAMESPACE + "\" ");
    	buffer.append("xmlns=\"" + APP_NAMESPACE + "\">\r\n");
    	buffer.append(INDENT + "<workspace>\r\n");
    	buffer.append(INDENT2 + "<atom:title>" + TextUtil.escape(title) + "</atom:title>\r\n");
	}

	
	/**
	 *   Writes a collection in the ATOM service.
	 *
	 *      @param url The URL for the collection.
	 */
	protected void writeCollection(String url)
	{
    	buffer.append(INDENT2 + "<collection href=\"");
    	buffer.append(TextUtil.escape(url));
    	buffer.append("\">\r\n");
    	buffer.append(INDENT3 + "<atom:title>");
    	buffer.append(TextUtil.escape(url));
    	buffer.append("</atom:title>\r\n");
    	buffer.append(INDENT2 + "</collection>\r\n");
	}


	
	/**
	 *   Writes the final element that ends the workspace and service.
	 */
	protected void writeServiceEnd()
	{
		buffer.append(INDENT + "</workspace>\r\n" +
        	  	      "</service>\r\n");
	}
	

	/**
	 *   Gets the content-type header value for this response.
	 *   
	 *   @return String containing the content type header value.
	 */
	protected String getContentType()
	{
		return "application/xml;charset=utf-8";
	}
	

	/**
	 *   Gets the version of the OData data service for this response.
	 */
	protected String getVersion()
	{
		return "1.0";
	}


	/**
	 *   Adds any HTTP headers to the response that may be required.
	 *
	 *   @param request The feed request object.
     * @throws FunctionException 
	 */
	public void addHeaders(FeedRequest request) throws FunctionException
	{
		if (request.getAttribute("_httpheaders") != null)
		{
			request.getAttribute("_httpheaders").setHeader("Content-Type", this.getContentType());
			request.getAttribute("_httpheaders").setHeader("DataServiceVersion", this.getVersion() + ";");
		}
	}


	/**
	 *   Writes the collection table.
	 *
	 *   	@param request The feed request object.
	 *      @param connInfo The current connection information.
     * @throws FunctionException 
	 */
	public void writeWorkspace(FeedRequest request, ConnectionSettings2 connInfo) throws FunctionException
	{
		if ( ! headerWritten)
    		writeHeader(request);

		boolean nameFound = false;

		// Building a table name
		String pre = "";
		StringBuffer sb = new StringBuffer();
		
		if (connInfo != null)
		{
			// Gets names of collections from connection info
			String name = "";

			Vector names = connInfo.getNames((String)null, false);

			for (int i = 0; i < names.size(); i++)
			{
				name = (String)names.elementAt(i);
				pre = "";

				int j = name.indexOf(':');

				if (j != -1)
				{
					pre = name.substring(0, j);
					name = name.substring(j + 1);
				}
				
				if (name.equalsIgnoreCase("title"))
				{
					nameFound = true;
					break;
				}
			}

			if (nameFound)
	    		writeCollection(connInfo.getValue(pre.length() == 0 ? name : pre + ":" + name));
		}
		
		flushOutput(request);
	}
}
