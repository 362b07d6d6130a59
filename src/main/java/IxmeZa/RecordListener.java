package IxmeZa;

/**
 * Listener of an EmployeeRecord (the public wrapper of an employee): the five events of its
 * component (status code and text, the data of a server certificate to accept or refuse,
 * information, status text, warning code and text).
 */
public interface RecordListener
{
	public void onIndexedChange(int code, String message);

	public void onFileData(byte[] data, String header, String message, String peer, boolean[] accept);

	public void onEvent(String message);

	public void onError(String status);

	public void onItemChanged(int code, String message);
}
