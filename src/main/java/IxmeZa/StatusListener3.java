/*
 * Callbacks for status codes, messages, warnings, failures with codes, and received data.
 */
package IxmeZa;

public interface StatusListener3
{
	void notifyCode(int stat, String msg);
	void processData(byte[] data, String uri, String auth, String auxdata, boolean[] params);
	void notifyMessage(String msg);
	void notifyWarning(String msg);
	void notifyFailure(int errorCode, String msg);
}
