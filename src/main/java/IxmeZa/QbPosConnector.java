package IxmeZa;

public interface QbPosConnector extends ParameterBinder {
	// Owner of a ListQueryRequest component (PreferencesAdapter): the five events of the component
	// (status code and text, the data of a server certificate to accept or refuse, information,
	// status text, warning code and text). The defaults pass each report of the component on:
	// status (code, text) to notifyCode, text to notifyMessage, warnings to notifyCodeText.
	public void notifyCode(int code, String message);

	public void notifyBytes(byte[] data, String header, String message, String peer, boolean[] accept);

	public void notifyText(String message);

	public void notifyMessage(String status);

	public void notifyCodeText(int code, String message);

	public default void setParameter(int index, String value)
	{
		notifyCode(index, value);
	}

	public default void setNamedParameter(int index, String value)
	{
		notifyCodeText(index, value);
	}

	public default void setFilter(String filter)
	{
		notifyMessage(filter);
	}
}
