package IxmeZa;

/**
 * Keeps the connections an operation opened itself (from a connection string given as input),
 * so that they can be found and closed with the operation.
 */
public interface ConnectionTracker
{
	void register(ConnectionSettings connection);

	default void setConnection(ConnectionSettings connection)
	{
		register(connection);
	}
}
