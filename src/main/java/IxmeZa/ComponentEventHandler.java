package IxmeZa;

/**
 * Owner of a CustomerComponent (CustomerFacade): the object passed first to its constructor. The
 * component reports through ConnectionSettingsBase; the defaults pass each report on to the five
 * events: status (code, text) to onParameter, text to onDocument, warnings to onIndexedValue.
 */
public interface ComponentEventHandler extends ConnectionSettingsBase
{
	public void onParameter(int code, String message);

	public void onResponse(byte[] data, String header, String message, String peer, boolean[] accept);

	public void onMessage(String message);

	public void onDocument(String status);

	public void onIndexedValue(int code, String message);

	public default void setParameter(int index, String value)
	{
		onParameter(index, value);
	}

	public default void setNamedParameter(int index, String value)
	{
		onIndexedValue(index, value);
	}

	public default void setFilter(String filter)
	{
		onDocument(filter);
	}
}
