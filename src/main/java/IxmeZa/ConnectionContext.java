package IxmeZa;

import java.util.Hashtable;

/**
 * The state of one MySQL remoting connection that the system functions report (SystemFunctions):
 * its id, signed-in user, current database, the server properties (PropertyKeys) and the values
 * of the last statement's result, such as "last_insert_id".
 */
public class ConnectionContext
{
	private final String connectionId;

	private final UserInfo currentUser;

	private final String database;

	private final Hashtable<String, String> serverProperties;

	private final Hashtable<String, String> lastResult = new Hashtable<String, String>();

	public ConnectionContext(String connectionId, UserInfo currentUser, String database, Hashtable<String, String> serverProperties)
	{
		this.connectionId = connectionId;
		this.currentUser = currentUser;
		this.database = database;
		this.serverProperties = serverProperties != null ? serverProperties : new Hashtable<String, String>();
	}

	public String getConnectionId()
	{
		return connectionId;
	}

	public UserInfo getCurrentUser()
	{
		return currentUser;
	}

	/** The current database (USE db), or null. */
	public String getDatabase()
	{
		return database;
	}

	public Hashtable<String, String> getServerProperties()
	{
		return serverProperties;
	}

	/** The values of the last statement's result; the statement code fills it. */
	public Hashtable<String, String> getLastResult()
	{
		return lastResult;
	}
}
