package IxmeZa;

import java.util.Vector;

/** An operation queued for a RequestWorker: the operation to run, the kind of request, its input and who gets the result. */
public class PendingRequest
{
	/** Receives the rows of a queued operation once it has run: null when it failed. */
	public interface Callback
	{
		void complete(Vector items);
	}

	/** The name of the operation to run. */
	public final String operation;

	/** The kind of request ("log" for the messages a worker logs itself). */
	public final String kind;

	/** The input item of the operation. */
	public final ConnectionSettings2 data;

	/** Who gets the result, or null. */
	public final Callback callback;

	public PendingRequest(String operation, String kind, ConnectionSettings2 data, Callback callback)
	{
		this.operation = operation;
		this.kind = kind == null ? "" : kind;
		this.data = data != null ? data : new ConnectionSettings2();
		this.callback = callback;
	}
}
