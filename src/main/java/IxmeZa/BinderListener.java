package IxmeZa;

/**
 * Listener of a SettingsWrapper2 (the public wrapper of a received payment): the five events of
 * its component (status code and text, the data of a server certificate to accept or refuse,
 * information, status text, warning code and text).
 */
public interface BinderListener
{
	public void handleStatus(int code, String message);

	public void handlePacket(byte[] data, String header, String message, String peer, boolean[] accept);

	public void handleMessage(String message);

	public void handleNotice(String status);

	public void handleWarning(int code, String message);
}
