package IxmeZa;

/**
 * The five events of a connection, passed on by QuickBooksConnection to its listener: progress
 * (code and text), the data of a server certificate to accept or refuse, information, error text,
 * and a coded message (warning).
 */
public interface ListenerBase
{
	public void notifyProgress(int code, String status);

	public void notifyData(byte[] data, String header, String message, String peer, boolean[] accept);

	public void notifyInfo(String info);

	public void notifyError(String error);

	public void notifyCode(int code, String message);
}
