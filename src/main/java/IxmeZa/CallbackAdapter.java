package IxmeZa;

/**
 * Passes the rows of a called operation to the DescribedOperation that called it. While its
 * processOutput runs, the row is the request's current row (FeedRequest.currentRow), which
 * ProcessContext2.pushRow writes when the caller added no output of its own.
 */
public class CallbackAdapter implements ResultSink
{
	private final DescribedOperation callback;

	public CallbackAdapter(DescribedOperation callback)
	{
		this.callback = callback;
	}

	public void write(FeedRequest context, ConnectionSettings2 row)
	{
		if (callback == null)
			return;
		context.beginRow(row);
		try
		{
			callback.processOutput(row);
		}
		finally
		{
			context.endRow();
		}
	}
}
