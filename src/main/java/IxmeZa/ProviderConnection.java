package IxmeZa;

/**
 * A connection of the provider to its script engine. settings are the connection's properties
 * (null for none); operations reach the request the scripts run in (a new one when none is given).
 */
public class ProviderConnection
{
	public ConnectionSettings settings;

	public ProviderOperations operations;

	public ProviderConnection(ConnectionSettings settings, FeedRequest context)
	{
		this.settings = settings;
		final FeedRequest request = context != null ? context : new FeedRequest();
		this.operations = () -> request;
	}

	// ---------------------------------------------------------------- a connection by its id

	/** The input naming the connection an operation works on (its id, ConnectionSettings.getId). */
	public static final String CONNECTION_ID = "connectionobject";

	private boolean openedHere;

	/** A handle to be bound to a connection with setConnectionId. */
	public ProviderConnection()
	{
		this(null, null);
	}

	/** Binds the handle to the connection with the id; fails when there is none. */
	public void setConnectionId(String id)
	{
		settings = ConnectionSettings.find(id);
		if (settings == null)
			throw new FunctionException("ProviderConnection", "The connection [" + id + "] was not found.");
	}

	public boolean isOpen()
	{
		return settings != null && settings.isOpen();
	}

	public void open()
	{
		settings.open();
		openedHere = true;
	}

	/** Closes the connection only if this handle opened it. */
	public void close()
	{
		if (openedHere && settings != null)
			settings.close();
		openedHere = false;
	}

	/** The schema rows of the table (from the table's definition). */
	public java.util.List getColumns(String table, SchemaSource.Kind source, boolean includeKeys, boolean includePseudoColumns) throws Exception
	{
		return settings.readRows(table, 0);
	}

	/** The schema rows with the pseudo columns; the tables of this provider declare none. */
	public java.util.List getColumnsWithPseudo(String table) throws Exception
	{
		return getColumns(table, SchemaSource.Kind.SYS_SCRIPT_SCHEMA, true, true);
	}
}
