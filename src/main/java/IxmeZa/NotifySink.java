package IxmeZa;

/**
 * Listener of an OrderFacade (and, as ItemSink, of a BillingFacade): the five events of its
 * component (status code and text, the data of a server certificate to accept or refuse,
 * information, status text, warning code and text).
 */
public interface NotifySink
{
	public void notifyLine(int code, String message);

	public void notifyBulk(byte[] data, String header, String message, String peer, boolean[] accept);

	public void notifyField(String message);

	public void notifyMessage(String status);

	public void notifyIndexed(int code, String message);
}
