package IxmeZa;

import java.util.Vector;

/**
 * Base of the operations that work on a connection given by a connection string (or the
 * connection of the request): it tracks the connections they open.
 */
public abstract class OperationBase implements ConnectionTracker
{
	private final Vector<ConnectionSettings> connections = new Vector<ConnectionSettings>();

	public void register(ConnectionSettings connection)
	{
		if (connection != null && !connections.contains(connection))
			connections.add(connection);
	}
}
