package IxmeZa;

/**
 * Listener of a SalesTaxGroup (price level wrapper): the five events of its component (status
 * code and text, the data of a server certificate to accept or refuse, information, status text,
 * warning code and text).
 */
public interface EventListener
{
	public void onItemChanged(int code, String message);

	public void onDataReceived(byte[] data, String header, String message, String peer, boolean[] accept);

	public void onNotice(String message);

	public void onError(String status);

	public void onItemRemoved(int code, String message);
}
