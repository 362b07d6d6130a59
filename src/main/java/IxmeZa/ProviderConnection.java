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
}
