package IxmeZa;

/**
 * The script operations of a provider connection: getContext is the request the scripts run in,
 * where SqlFunctionRegistry finds the formatters it offers as custom SQL functions.
 */
public interface ProviderOperations
{
	FeedRequest getContext();
}
