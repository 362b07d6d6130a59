package IxmeZa;

/**
 * Listener of a CustomerFacade: the five events of its component (status code and text, the data
 * of a server certificate to accept or refuse, information, status text, warning code and text).
 */
public interface ConnectionEventSink
{
	public void handleParameter(int code, String message);

	public void handleResponse(byte[] data, String header, String message, String peer, boolean[] accept);

	public void handleMessage(String message);

	public void handleDocument(String status);

	public void handleIndexedValue(int code, String message);
}
