package IxmeZa;

/**
 * Listener of a PreferencesAdapter (the public wrapper of a list entry of one of the simple list
 * types): the five events of its component (status code and text, the data of a server
 * certificate to accept or refuse, information, status text, warning code and text).
 */
public interface RequestListener
{
	public void onCode(int code, String message);

	public void onBytes(byte[] data, String header, String message, String peer, boolean[] accept);

	public void onText(String message);

	public void onMessage(String status);

	public void onCodeText(int code, String message);
}
