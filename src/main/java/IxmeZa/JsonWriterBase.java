package IxmeZa;

import java.io.OutputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The base of the writers that send the rows of a feed request as a JSON document. The rows come
 * in as a ResultSink: the first one starts the document (writeHeader), each one is an entry
 * (writeEntry), and writeFeed ends it (writeFooter). The text collects in out and goes to the
 * output stream (outputStream, else the request's) on flush.
 *
 * The request's params (FeedRequest.getParams) tell the writer where the feed lives: odata:link
 * (the service URL; everything after ".rsc" is cut off), odata:title (the collection), odata:key
 * (the key columns, comma separated; without them an entry is addressed by its position) and
 * odata:select (the columns to write, comma separated; all when empty).
 *
 * Every column of the rows gets a value type when it is first seen: a number, a boolean, a date
 * or a string, after its value; a column whose later values do not fit becomes a string column.
 * Names with a namespace prefix (rss:title, odata:count ...) are values of the feed, not
 * columns, and are not written.
 */
abstract class JsonWriterBase implements ResultSink
{
	protected static final String stringType = "string";
	protected static final String textType = "text";
	protected static final String dateType = "date";
	protected static final String numberType = "number";
	protected static final String booleanType = "boolean";
	protected static final String rawType = "raw";

	/** The stream the document goes to; the request's output stream when null. */
	public OutputStream outputStream = null;

	/** The text not flushed yet. */
	protected StringBuffer out = new StringBuffer();

	/** The params of the request (see the class comment). */
	protected ConnectionSettings2 params = new ConnectionSettings2();

	/** The URL of the service, ending in '/', and the path of the collection below it. */
	protected String baseUri = "";
	protected String resourcePath = "";

	/** The rows written so far, and those written since the last flush. */
	protected int rowCount = 0;
	protected int pendingRows = 0;

	/** The key of the current entry as it ends its URI: (1) or ('abc'). */
	protected StringBuffer entryKey = new StringBuffer();

	/** The value type of each column seen so far (stringType ...; "" for names that are not written). */
	protected Hashtable columnTypes = new Hashtable();

	/** The columns to write (names as keys); empty for all of them. */
	protected Hashtable selectedColumns = new Hashtable();

	/** The row being written. */
	protected ConnectionSettings2 row;

	private boolean headerWritten = false;

	/** Reads the params of the request; call before the first row. */
	public void initialize(FeedRequest request) throws FunctionException
	{
		ConnectionSettings2 p = request.getParams();
		if (p != null)
			params = p;

		String link = params.getValue("odata:link");
		if (link == null)
			link = "";
		int rsc = link.indexOf(".rsc");
		if (rsc > -1)
			link = link.substring(0, rsc + 4);
		if (link.length() > 0 && !link.endsWith("/"))
			link += "/";
		baseUri = link;

		String title = params.getValue("odata:title");
		resourcePath = title == null ? "" : title;

		selectedColumns.clear();
		Vector select = list(params.getValue("odata:select"));
		for (int i = 0; i < select.size(); i++)
			selectedColumns.put(select.elementAt(i), select.elementAt(i));
	}

	/** Writes the row as the next entry (starting the document with the first row). */
	public void write(FeedRequest request, ConnectionSettings2 row)
	{
		if (!headerWritten)
		{
			headerWritten = true;
			writeHeader(request, params);
		}
		writeEntry(request, row);
	}

	/** Ends the document (an empty one when no row came) and flushes it. */
	public void writeFeed(FeedRequest request) throws FunctionException
	{
		if (!headerWritten)
		{
			headerWritten = true;
			writeHeader(request, params);
		}
		writeFooter(request);
		flush(request);
	}

	/** Writes the error document in place of the text not flushed yet, and flushes it. */
	public void fail(FeedRequest request, FunctionException e) throws FunctionException
	{
		out.setLength(0);
		writeError(request, e);
		flush(request);
	}

	protected abstract void writeError(FeedRequest request, FunctionException e);

	protected abstract void writeHeader(FeedRequest request, ConnectionSettings2 params) throws FunctionException;

	protected abstract void writeEntry(FeedRequest request, ConnectionSettings2 row) throws FunctionException;

	protected abstract void writeFooter(FeedRequest request) throws FunctionException;

	/** Makes the row the current one: notes the types of its columns and builds its key (entryKey). */
	protected void setRow(ConnectionSettings2 row)
	{
		this.row = row;
		Vector names = row.getNames((String)null, false);
		for (int i = 0; i < names.size(); i++)
		{
			String name = (String)names.elementAt(i);
			String value = row.getValue(name);
			String known = (String)columnTypes.get(name);
			if (name.indexOf(':') > 0)
				columnTypes.put(name, "");
			else if (known == null || (known.length() > 0 && !known.equals(stringType) && !fits(known, value)))
				columnTypes.put(name, known == null ? typeOf(value) : stringType);
		}

		entryKey.setLength(0);
		Vector keys = list(params.getValue("odata:key"));
		for (int i = 0; i < keys.size(); i++)
		{
			String name = (String)keys.elementAt(i);
			String value = row.getValue(name);
			if (value == null)
				value = "";
			entryKey.append(i == 0 ? "(" : ",");
			if (keys.size() > 1)
				entryKey.append(name).append('=');
			if (numberType.equals(columnTypes.get(name)))
				entryKey.append(value);
			else
				entryKey.append('\'').append(value.replace("'", "''")).append('\'');
		}
		if (entryKey.length() > 0)
			entryKey.append(')');
	}

	/** Called before the entry of the current row is written, with its key: a row without key columns is addressed by its position. */
	protected void prepareEntry(FeedRequest request, String key)
	{
		if (key == null || key.length() == 0)
		{
			entryKey.setLength(0);
			entryKey.append('(').append(rowCount).append(')');
		}
	}

	/** The value type of the column, "" when it is not written. */
	protected String getColumnType(String name)
	{
		String type = (String)columnTypes.get(name);
		return type == null ? "" : type;
	}

	/** The name the column has in the document. */
	protected String getPropertyName(String name)
	{
		return name;
	}

	/** Sends the text collected so far to the output stream; without a stream it stays in out. */
	protected void flush(FeedRequest request) throws FunctionException
	{
		OutputStream os = outputStream != null ? outputStream : request.getOutputStream();
		if (os == null)
			return;
		try
		{
			os.write(ByteEncoder.encodeUtf8(out.toString()));
			os.flush();
			out.setLength(0);
		}
		catch (Exception e)
		{
			throw new FunctionException("rsb:json_response",
				"Unable to write the JSON feed to the response stream: " + ProviderException.messageOf(e));
		}
	}

	private static Vector list(String names)
	{
		Vector result = new Vector();
		if (names != null)
		{
			StringTokenizer st = new StringTokenizer(names, ",");
			while (st.hasMoreTokens())
			{
				String name = st.nextToken().trim();
				if (name.length() > 0)
					result.add(name);
			}
		}
		return result;
	}

	private static String typeOf(String value)
	{
		if (value == null || value.length() == 0)
			return stringType;
		if (fits(booleanType, value))
			return booleanType;
		if (fits(numberType, value))
			return numberType;
		if (fits(dateType, value))
			return dateType;
		return stringType;
	}

	private static boolean fits(String type, String value)
	{
		if (value == null)
			return true;
		if (type.equals(booleanType))
			return value.equals("true") || value.equals("false");
		if (type.equals(numberType))
			return value.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][-+]?[0-9]+)?");
		if (type.equals(dateType))
			return value.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}([T ][0-9]{2}:[0-9]{2}(:[0-9]{2}(\\.[0-9]+)?)?(Z|[-+][0-9]{2}:[0-9]{2})?)?")
				&& !JsonFormatter.formatDate(value).equals(JsonFormatter.escape(value));
		return true;
	}
}
