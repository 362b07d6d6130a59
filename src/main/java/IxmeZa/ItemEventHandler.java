package IxmeZa;

/**
 * Listener of an ItemAdapter: the five events of its component (status code and text, the data
 * of a server certificate to accept or refuse, information, status text, warning code and text).
 */
public interface ItemEventHandler
{
	public void onError(int code, String message);

	public void onData(byte[] data, String header, String message, String peer, boolean[] accept);

	public void onText(String message);

	public void onNotice(String status);

	public void onStatus(int code, String message);
}
