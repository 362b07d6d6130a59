package IxmeZa;

/**
 * Owner of a QbConnectionSession: the object passed first to its constructor (QuickBooksConnection).
 * The session reports through ParameterBinder; the defaults pass each report on to the owner's
 * events: status to notifyProgress, text to notifyError, warnings to notifyCode.
 */
public interface QuickBooksApi extends ParameterBinder, ListenerBase
{
	public default void setParameter(int index, String value)
	{
		notifyProgress(index, value);
	}

	public default void setNamedParameter(int index, String value)
	{
		notifyCode(index, value);
	}

	public default void setFilter(String filter)
	{
		notifyError(filter);
	}
}
