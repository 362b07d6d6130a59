package IxmeZa;

public interface ExtendedParameterBinder
  extends ParameterBinder
{
	// Owner of a ReceivePayment component (SettingsWrapper2): the five events of the component
	// (status code and text, the data of a server certificate to accept or refuse, information,
	// status text, warning code and text). The defaults pass each report of the component on:
	// status (code, text) to onStatus, text to onNotice, warnings to onWarning.
	public void onStatus(int code, String message);

	public void onPacket(byte[] data, String header, String message, String peer, boolean[] accept);

	public void onMessage(String message);

	public void onNotice(String status);

	public void onWarning(int code, String message);

	public default void setParameter(int index, String value)
	{
		onStatus(index, value);
	}

	public default void setNamedParameter(int index, String value)
	{
		onWarning(index, value);
	}

	public default void setFilter(String filter)
	{
		onNotice(filter);
	}
}
