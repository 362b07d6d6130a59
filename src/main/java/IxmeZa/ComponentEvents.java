package IxmeZa;

/**
 * Owner of an EmployeeComponent (EmployeeRecord): the object passed first to its constructor. The
 * five events of the component: status code and text, the data of a server certificate to accept
 * or refuse, information, status text, warning code and text. The defaults pass each report of
 * the component on: status (code, text) to notifyIndexedChange, text to notifyError, warnings to
 * notifyItemChanged.
 */
public interface ComponentEvents extends ParameterBinder
{
	public void notifyIndexedChange(int code, String message);

	public void notifyFileData(byte[] data, String header, String message, String peer, boolean[] accept);

	public void notifyEvent(String message);

	public void notifyError(String status);

	public void notifyItemChanged(int code, String message);

	public default void setParameter(int index, String value)
	{
		notifyIndexedChange(index, value);
	}

	public default void setNamedParameter(int index, String value)
	{
		notifyItemChanged(index, value);
	}

	public default void setFilter(String filter)
	{
		notifyError(filter);
	}
}
