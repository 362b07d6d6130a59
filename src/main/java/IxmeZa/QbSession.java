package IxmeZa;

/**
 * Owner of an Employee or SalesOrder component: the object passed first to its constructor.
 * When it implements this interface, the component reports its status, warnings and errors to
 * it. The defaults pass each report on to the five events: status (code, text) to notifyEntry,
 * text to notifyError, warnings to notifyIndexed.
 */
public interface QbSession extends ParameterBinder
{
	public void notifyEntry(int code, String message);

	public void notifyData(byte[] data, String header, String message, String peer, boolean[] accept);

	public void notifyStatus(String message);

	public void notifyError(String status);

	public void notifyIndexed(int code, String message);

	public default void setParameter(int index, String value)
	{
		notifyEntry(index, value);
	}

	public default void setNamedParameter(int index, String value)
	{
		notifyIndexed(index, value);
	}

	public default void setFilter(String filter)
	{
		notifyError(filter);
	}
}
