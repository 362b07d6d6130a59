/*
 * Told about the errors of a component (see CipherProviderBase.notifyError).
 */
package IxmeZa;

public interface ErrorListener
{
	void onError(int code, String message);
}
