package IxmeZa;

/**
 * The queue RequestWorkers take their operations from. Its engine is the request whose objects and
 * operations each run uses (FeedRequest.newRequest); until one is set, workers wait.
 */
public class RequestQueue
{
	private volatile FeedRequest engine;

	/** The request the runs are made from, or null when none is set yet. */
	public FeedRequest getEngine()
	{
		return engine;
	}

	public void setEngine(FeedRequest engine)
	{
		this.engine = engine;
	}

	/**
	 * An operation context for one run: a request made from the engine whose rows go to sink, with
	 * an input item of its own (a copy of input, or empty) and the settings given (null: the defaults).
	 */
	public ProcessContext2 createProcess(ResultSink sink, ConnectionSettings2 input, FeedSettings settings)
	{
		if (engine == null)
			throw new FunctionException("rsb:queue", "The queue has no engine to run requests with.");
		FeedRequest request = engine.newRequest(sink);
		request.pushInput(ConnectionSettings2.convert(input, false));
		if (settings != null)
			request.settings = settings;
		return new RssBusOperations(request);
	}

	/** Replaces the attributes of the process's input item with those of input. */
	public void setInput(ProcessContext2 process, RssBusItem input)
	{
		ConnectionSettings2 item = process.getInputItem();
		item.removeAttributes("*");
		item.copyFrom(input, true);
	}
}
