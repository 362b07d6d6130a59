package IxmeZa;

import java.util.Hashtable;

/**
 * Base of the point-of-sale receiving operation (SendRequest): execute runs skip, which sends
 * the request (or continues a search kept in connections) and hands each row of the response to
 * handleRow. The names here are those SendRequest uses for the members of QbposSession.
 */
public abstract class QbposOperationBase extends QbposSession implements ExecutableOperation
{
	/** The open searches by connection GUID (the sessions map). */
	protected static final Hashtable connections = sessions;

	protected static final String requestLabel = requestLogLabel;

	protected static final String responseLabel = responseLogLabel;

	/** The ID of the object asked for, "" for a search. */
	protected String objectId = "";

	public void execute(ProcessContext2 ctx)
	{
		skip(ctx);
	}

	/** Sends the request of the operation and hands over the rows of its response. */
	public abstract void skip(ProcessContext2 ctx);

	/** One row of the response is set in the context's output item. */
	public abstract void handleRow(ProcessContext2 ctx);

	protected void log(String label, String logfile, String text, String operation)
	{
		writeLog(label, logfile, text, operation);
	}

	/** Ends the search kept under the GUID (closeSession). */
	protected void closeConnection(ProcessContext2 ctx, QbposRequestBuilder search, String guid)
	{
		closeSession(ctx, search, guid);
	}
}
