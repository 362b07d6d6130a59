package IxmeZa;

/**
 * Listener of a PreferencesWrapper (the public wrapper of an invoice): the five events of its
 * component (status code and text, the data of a server certificate to accept or refuse,
 * information, status text, warning code and text).
 */
public interface PreferencesListener
{
	public void notifyIndexedChange(int code, String message);

	public void notifyBinaryChange(byte[] data, String header, String message, String peer, boolean[] accept);

	public void notifyStatusChange(String message);

	public void notifyErrorChange(String status);

	public void notifyItemChange(int code, String message);
}
