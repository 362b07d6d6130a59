package IxmeZa;

/**
 * Owner of an InvoiceTxn component (PreferencesWrapper): the object passed first to its
 * constructor. The five events of the component: status code and text, the data of a server
 * certificate to accept or refuse, information, status text, warning code and text. The defaults
 * pass each report of the component on: status (code, text) to notifyIndexedChange, text to
 * notifyErrorChange, warnings to notifyItemChange.
 */
public interface ProcessContext extends ParameterBinder
{
	public void notifyIndexedChange(int code, String message);

	public void notifyBinaryChange(byte[] data, String header, String message, String peer, boolean[] accept);

	public void notifyStatusChange(String message);

	public void notifyErrorChange(String status);

	public void notifyItemChange(int code, String message);

	public default void setParameter(int index, String value)
	{
		notifyIndexedChange(index, value);
	}

	public default void setNamedParameter(int index, String value)
	{
		notifyItemChange(index, value);
	}

	public default void setFilter(String filter)
	{
		notifyErrorChange(filter);
	}
}
