package IxmeZa;

/**
 * The context an operation runs in: its input item, the output item it fills for the next row,
 * the item of output values, and the request the operations share (FeedRequest: the objects such
 * as the "language.service", the sink the rows go to).
 *
 * RssBusOperations implements it. The abstract methods carry its names; the default methods are
 * the names the operations call:
 * - inputs: getInput / get / getParameter / getAttribute read the input item, getAt and count
 *   its values; getInputs / getRequestParams / getArguments answer the item itself;
 * - output: set / setOutput set a value of the row being built, addOutput adds one;
 *   push / pushOutput / emit write the row and start the next; pushRow does the same, and inside
 *   an executeEach callback writes the row being handed over when nothing was added to the output;
 *   current / getResponseParams / getOutput answer the row being built, getGlobals the item of
 *   output values;
 * - calls: newParams makes an item to pass to another operation; execute runs one and returns its
 *   rows, executeEach hands each of its rows to a callback; getService answers a request object.
 */
public interface ProcessContext2
{
	String getStringProperty(String name);

	ConnectionSettings2 getInputItem();

	ConnectionSettings2 getOutputItem();

	ConnectionSettings2 getRequestItem();

	void setProperty(String prop, String val);

	void writeResponse();

	void setTitleAndDescription(String title, String description);

	ConnectionSettings2 createEmptyItem();

	Object getObject(String name);

	FeedRequest getContext();

	ConnectionSettings2[] invokeForRows(ExecutableOperation operation, ConnectionSettings2 input);

	void invokeWithCallback(ExecutableOperation operation, ConnectionSettings2 input, DescribedOperation callback);

	// ---------------------------------------------------------------- inputs

	default String getInput(String name)
	{
		return getStringProperty(name);
	}

	default String get(String name)
	{
		return getStringProperty(name);
	}

	default String getParameter(String name)
	{
		return getStringProperty(name);
	}

	default String getAttribute(String name)
	{
		return getStringProperty(name);
	}

	/** The index-th value (counted from 0) of an input, or null. */
	default String getAt(String name, int index)
	{
		return getInputItem().getAt(name, index);
	}

	default int count(String name)
	{
		return getInputItem().count(name);
	}

	default int countInputs(String name)
	{
		return count(name);
	}

	default ConnectionSettings2 getInputs()
	{
		return getInputItem();
	}

	default ConnectionSettings2 getRequestParams()
	{
		return getInputItem();
	}

	default ConnectionSettings2 getArguments()
	{
		return getInputItem();
	}

	// ---------------------------------------------------------------- output

	default void set(String name, String value)
	{
		setProperty(name, value);
	}

	default void setOutput(String name, String value)
	{
		setProperty(name, value);
	}

	default void addOutput(String name, String value)
	{
		getRequestItem().add(name, value);
	}

	default ConnectionSettings2 current()
	{
		return getRequestItem();
	}

	default ConnectionSettings2 getResponseParams()
	{
		return getRequestItem();
	}

	default RssBusItem getOutput()
	{
		return (RssBusItem)getRequestItem();
	}

	default ConnectionSettings2 getGlobals()
	{
		return getOutputItem();
	}

	/** The values the operation leaves for its caller (the row count, data:connection ...): the output values. */
	default ConnectionSettings2 getSession()
	{
		return getOutputItem();
	}

	/**
	 * Starts a new output row: what the row being built holds is dropped. prefix is the namespace
	 * prefix the operation's info declares for its outputs; the names are set without it.
	 */
	default void beginOutput(String prefix)
	{
		getRequestItem().removeAttributes("*");
	}

	/** Ends the operation's output: the row being built is written when it holds values. */
	default void complete()
	{
		if (getRequestItem().keys().length > 0)
			writeResponse();
	}

	default void push()
	{
		writeResponse();
	}

	default void pushOutput()
	{
		writeResponse();
	}

	/** Writes the row with a title and a description (rss:title, rss:description). */
	default void pushOutput(String title, String description)
	{
		setTitleAndDescription(title, description);
	}

	default void emit()
	{
		writeResponse();
	}

	default void pushRow()
	{
		ConnectionSettings2 row = getContext().currentRow();
		if (row != null && getRequestItem().keys().length == 0)
			getRequestItem().addAll(row);
		writeResponse();
	}

	// ---------------------------------------------------------------- calls

	default ConnectionSettings2 newParams()
	{
		return createEmptyItem();
	}

	default Object getService(String name)
	{
		return getObject(name);
	}

	default ConnectionSettings2[] execute(ExecutableOperation operation, ConnectionSettings2 input)
	{
		return invokeForRows(operation, input);
	}

	default void executeEach(ExecutableOperation operation, ConnectionSettings2 input, DescribedOperation callback)
	{
		invokeWithCallback(operation, input, callback);
	}
}
