package IxmeZa;

/**
 * Owner of an Estimate component (OrderFacade) and, through StatusListener, of a TimeTrackingTxn
 * (BillingFacade): the object passed first to its constructor. When it implements this interface,
 * the component reports to it: status (code, text) to notifyLine, status text to notifyMessage,
 * warnings (code, text) to notifyIndexed.
 */
public interface ItemListener extends ParameterBinder
{
	public void notifyLine(int code, String message);

	public void notifyBulk(byte[] data, String header, String message, String peer, boolean[] accept);

	public void notifyField(String message);

	public void notifyMessage(String status);

	public void notifyIndexed(int code, String message);

	public default void setParameter(int index, String value)
	{
		notifyLine(index, value);
	}

	public default void setNamedParameter(int index, String value)
	{
		notifyIndexed(index, value);
	}

	public default void setFilter(String filter)
	{
		notifyMessage(filter);
	}
}
