package IxmeZa;

/**
 * An operation of the script engine. It reads its inputs from the context it runs in and pushes
 * its results there, one row (item) at a time. The engine runs it with ProcessContext2.execute
 * (rows returned), ProcessContext2.executeEach (rows passed to a callback) or FeedRequest.call.
 * ItemReference and Operation are the same role under the names other operations use.
 */
public interface ExecutableOperation
{
	void execute(ProcessContext2 context);
}
