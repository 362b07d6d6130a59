package IxmeZa;

import java.util.Vector;

/**
 * One call of an operation whose rows are collected rather than written (RssBusOperations
 * invokeForRows). The results are the output values of the operation first, then a copy of each
 * row it pushed. With hasInput the operation takes the request's current input item
 * (FeedRequest.pushInput), otherwise an empty one.
 */
public class OperationQuery
{
	/** The mode in which the rows are collected. */
	public static final int QUERY_MODE = 1;

	/** The mode of the call (QUERY_MODE). */
	public int mode;

	/** Whether the operation takes the request's current input item. */
	public boolean hasInput;

	/** The script path the call is made from. */
	public final String path;

	private final String operationName;

	private final ExecutableOperation operation;

	private Vector<ConnectionSettings2> results;

	public OperationQuery(FeedRequest context, String path, String operationName)
	{
		this.path = path;
		this.operationName = operationName;
		this.operation = null;
	}

	public OperationQuery(FeedRequest context, String path, ExecutableOperation operation)
	{
		this.path = path;
		this.operationName = null;
		this.operation = operation;
	}

	public void execute(FeedRequest context)
	{
		executeWithOutput(context, new ConnectionSettings2());
	}

	/** Runs the operation with the output values going to output. */
	public void executeWithOutput(FeedRequest context, ConnectionSettings2 output)
	{
		final Vector<ConnectionSettings2> collected = new Vector<ConnectionSettings2>();
		collected.add(output);
		ResultSink sink = new ResultSink()
		{
			public void write(FeedRequest request, ConnectionSettings2 row)
			{
				collected.add(ConnectionSettings2.convert(row, false));
			}
		};
		ConnectionSettings2 input = hasInput ? context.getInputParams() : new ConnectionSettings2();
		if (operation != null)
			context.call(operation, input, sink, output, null);
		else
			context.call(operationName, input, sink, output, null);
		results = collected;
	}

	/** The output values, then the rows; null before the call. */
	public Vector<ConnectionSettings2> getResults()
	{
		return results;
	}
}
