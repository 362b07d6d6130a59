package IxmeZa;

/**
 * Listener of a SettingsWrapper (the public wrapper of a sales order): the five events of its
 * component (status code and text, the data of a server certificate to accept or refuse,
 * information, status text, warning code and text).
 */
public interface SalesOrderListener
{
	public void notifyEntry(int code, String message);

	public void notifyData(byte[] data, String header, String message, String peer, boolean[] accept);

	public void notifyStatus(String message);

	public void notifyError(String status);

	public void notifyIndexed(int code, String message);
}
