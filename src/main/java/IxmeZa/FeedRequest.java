package IxmeZa;

import java.util.Hashtable;
import java.util.Stack;

/**
 * The script runtime context of a request. This part holds the value formatters scripts call by
 * name ([attr | name(args)]); SqlFunctionRegistry offers them as custom SQL functions.
 *
 * It also runs the operations of the request (call): each runs in a RssBusOperations context
 * over this request, with its own input item, the item it builds its rows in, and the sink its
 * rows are written to. The request keeps the objects the operations reach by name (getObject,
 * e.g. the "language.service" with the setting items), the stack of input items (pushInput), the
 * rows being handed to callbacks (currentRow), and the operations it knows by name.
 */
public class FeedRequest
{
	private static final Hashtable<String, FormatterInfo> formatters = new Hashtable<String, FormatterInfo>();

	/** Makes a formatter callable under its script name (the name in its title, FormatterTypes.nameOf). */
	public static void registerFormatter(FormatterInfo formatter)
	{
		formatters.put(FormatterTypes.nameOf(formatter), formatter);
	}

	/** The formatter of the name (any case): a registered one, else a built-in one (FormatterTypes.forName), or null. */
	public FormatterInfo findFormatter(String name)
	{
		FormatterInfo formatter = name == null ? null : formatters.get(name.trim().toLowerCase());
		return formatter != null ? formatter : FormatterTypes.forName(name);
	}

	// ---------------------------------------------------------------- running operations

	/** The script paths being run, innermost last (the request itself runs under ""). */
	public Stack pathStack = new Stack();

	/** The options of the request. */
	public FeedSettings settings = new FeedSettings();

	private final Hashtable<String, Object> objects = new Hashtable<String, Object>();

	private final Hashtable<String, Class> operations = new Hashtable<String, Class>();

	private final Stack<ConnectionSettings2> inputs = new Stack<ConnectionSettings2>();

	private final Stack<ConnectionSettings2> rows = new Stack<ConnectionSettings2>();

	private ConnectionSettings2 requestParams = new ConnectionSettings2();

	private ConnectionSettings2 outputParams = new ConnectionSettings2();

	private ResultSink sink;

	public FeedRequest()
	{
		pathStack.push("");
	}

	/** A request whose rows go to the sink (none: they are dropped). */
	public FeedRequest(ResultSink sink)
	{
		this();
		this.sink = sink;
	}

	/** The item the top-level operation builds its rows in. */
	public ConnectionSettings2 getRequestParams()
	{
		return requestParams;
	}

	/** The input item of the operation being called: the last one pushed, or null. */
	public ConnectionSettings2 getInputParams()
	{
		return inputs.isEmpty() ? null : inputs.peek();
	}

	/** The item of output values of the top-level operation. */
	public ConnectionSettings2 getOutputParams()
	{
		return outputParams;
	}

	public ResultSink getResultSink()
	{
		return sink;
	}

	public void setResultSink(ResultSink sink)
	{
		this.sink = sink;
	}

	public void pushInput(ConnectionSettings2 input)
	{
		inputs.push(input);
	}

	public void popInput()
	{
		if (!inputs.isEmpty())
			inputs.pop();
	}

	/** The object registered under the name (any case), or null. */
	public Object getObject(String name)
	{
		return name == null ? null : objects.get(name.toLowerCase());
	}

	public void setObject(String name, Object value)
	{
		if (value == null)
			objects.remove(name.toLowerCase());
		else
			objects.put(name.toLowerCase(), value);
	}

	/** Makes an operation class callable by name (any case). */
	public void registerOperation(String name, Class operation)
	{
		operations.put(name.toLowerCase(), operation);
	}

	/** A new instance of the operation registered under the name. */
	public ExecutableOperation findOperation(String name)
	{
		Class type = name == null ? null : operations.get(name.toLowerCase());
		if (type == null)
			throw new FunctionException("rsb:call", "The operation [" + name + "] was not found.");
		try
		{
			return (ExecutableOperation)type.getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new FunctionException("rsb:call", "The operation [" + name + "] could not be created: " + ProviderException.messageOf(e));
		}
	}

	/** Runs the operation registered under the name (see the other call). */
	public void call(String operationName, ConnectionSettings2 input, ResultSink rowSink, ConnectionSettings2 output, ConnectionSettings2 output2)
	{
		call(findOperation(operationName), input, rowSink, output, output2);
	}

	/**
	 * Runs the operation: its input item is input (the current input when null), its rows go to
	 * rowSink (the request's sink when null), its output values to output; output2, when given,
	 * receives a copy of the output values once the operation is done.
	 */
	public void call(ExecutableOperation operation, ConnectionSettings2 input, ResultSink rowSink, ConnectionSettings2 output, ConnectionSettings2 output2)
	{
		if (input == null)
			input = getInputParams() != null ? getInputParams() : new ConnectionSettings2();
		input = withDefaults(operation, input);
		ConnectionSettings2 values = output != null ? output : new ConnectionSettings2();
		RssBusOperations context = new RssBusOperations(this, new RssBusItem(input), new RssBusItem(new ConnectionSettings2()),
			new RssBusItem(values), rowSink != null ? rowSink : sink);
		pathStack.push(operation.getClass().getName());
		try
		{
			operation.execute(context);
		}
		finally
		{
			pathStack.pop();
		}
		if (output2 != null)
			output2.copyFrom(values, true);
	}

	/**
	 * The input item, with the default values the operation's description (rsb:info) declares for
	 * the inputs the item lacks (a copy then: the caller's item stays as it is).
	 */
	static ConnectionSettings2 withDefaults(ExecutableOperation operation, ConnectionSettings2 input)
	{
		String info = ConnectionSettings.infoOf(operation);
		if (info == null || !info.trim().startsWith("<rsb:info"))
			return input;
		XmlParser parser = new XmlParser(null, null);
		parser.parse(info);
		ConnectionSettings2 values = input;
		for (int i = 0; parser.root != null && i < parser.root.getChildCount(); i++)
		{
			parser.currentElement = parser.root.getChild(i);
			String name = parser.getAttribute("name");
			String value = parser.getAttribute("default");
			if (!parser.currentElement.getName().equals("input") || value.length() == 0 || name.contains("*") || name.contains("#") || input.get(name) != null)
				continue;
			if (values == input)
			{
				values = new ConnectionSettings2();
				values.copyFrom(input, true);
			}
			values.set(name, value);
		}
		return values;
	}

	/** Runs the operation registered under the name on another thread; its rows are dropped. */
	public void callAsync(final String operationName, final ConnectionSettings2 input)
	{
		final ExecutableOperation operation = findOperation(operationName);
		Thread worker = new Thread(new Runnable()
		{
			public void run()
			{
				FeedRequest request = new FeedRequest();
				request.objects.putAll(objects);
				request.operations.putAll(operations);
				request.call(operation, input, null, null, null);
			}
		}, "rsb:callasync " + operationName);
		worker.setDaemon(true);
		worker.start();
	}

	/** A row is being handed to a callback (CallbackAdapter). */
	public void beginRow(ConnectionSettings2 row)
	{
		rows.push(row);
	}

	public void endRow()
	{
		if (!rows.isEmpty())
			rows.pop();
	}

	/** The row being handed to a callback, or null outside a callback. */
	public ConnectionSettings2 currentRow()
	{
		return rows.isEmpty() ? null : rows.peek();
	}

	// ---------------------------------------------------------------- feed items

	private final ConnectionSettings2 meta = new ConnectionSettings2();

	/** The meta data of the feed the request writes (its title, namespaces, cache date ...). */
	public ConnectionSettings2 getMeta()
	{
		return meta;
	}

	/** The params of the feed the writers read and set (title, link, odata:* values): its meta data item. */
	public ConnectionSettings2 getParams()
	{
		return meta;
	}

	/** The script item of the name (see getItem), e.g. "_input". */
	public ConnectionSettings2 getParams(String name)
	{
		return getItem(name);
	}

	/**
	 * The HTTP response registered under the name with setObject ("_httpheaders": the one whose
	 * headers the writers set), or null when there is none.
	 */
	public javax.servlet.http.HttpServletResponse getAttribute(String name)
	{
		Object value = getObject(name);
		return value instanceof javax.servlet.http.HttpServletResponse ? (javax.servlet.http.HttpServletResponse)value : null;
	}

	/** A new, empty item for the feed (written with addItem). */
	public ConnectionSettings2 createItem()
	{
		return new ConnectionSettings2();
	}

	/** Writes a copy of the item to the request's sink (dropped without a sink): the item may be reused. */
	public void addItem(ConnectionSettings2 item)
	{
		if (sink != null)
			sink.write(this, ConnectionSettings2.convert(item, false));
	}

	// ---------------------------------------------------------------- script items and statements

	private final Hashtable<String, ConnectionSettings2> items = new Hashtable<String, ConnectionSettings2>();

	/** The stream the script's and the feed writers' output goes to (null: none); see getOutputStream. */
	public java.io.OutputStream output;

	private String location;

	/** How the runs of this request are logged. */
	public LogOptions logOptions = new LogOptions();

	/** A new request with the objects and operations of this one, whose rows go to the sink. */
	public FeedRequest newRequest(ResultSink sink)
	{
		FeedRequest request = new FeedRequest(sink);
		request.objects.putAll(objects);
		request.operations.putAll(operations);
		return request;
	}

	/** The item of the name (any case) a script uses, created empty when it does not exist yet. */
	public ConnectionSettings2 getItem(String name)
	{
		ConnectionSettings2 item = findItem(name);
		if (item == null)
		{
			item = new ConnectionSettings2();
			items.put(name.trim().toLowerCase(), item);
		}
		return item;
	}

	/** The item of the name (any case), or null when the script has not made it. */
	public ConnectionSettings2 findItem(String name)
	{
		return name == null ? null : items.get(name.trim().toLowerCase());
	}

	/** The item script elements use when they name none: the current input item, else the request's input data. */
	public ConnectionSettings2 getCurrentItem()
	{
		return getInputParams() != null ? getInputParams() : getInputData();
	}

	/** The input of the request: the item "_input" (the HTTP parameters, see RequestParamsBuilder). */
	public ConnectionSettings2 getInputData()
	{
		return getItem("_input");
	}

	/** The stream the script's output goes to (null: none). */
	public java.io.OutputStream getOutputStream()
	{
		return output;
	}

	public void setOutputStream(java.io.OutputStream output)
	{
		this.output = output;
	}

	/** A script statement starts: the location of the previous one no longer applies. */
	public void beginStep()
	{
		location = null;
	}

	/** Notes where the statement being run is: the start tag of its element. */
	public void setLocation(String location)
	{
		this.location = location;
	}

	/** The start tag of the statement being run (or that failed), or null. */
	public String getLocation()
	{
		return location;
	}
}
