/*
 * Receives numeric status codes, coded events carrying an ordinal, and numeric warnings, each with
 * a message.
 */
package IxmeZa;

public interface ConnectorCallback {
	public void onStatus(int code, String message);
	public void onEvent(String code, int ordinal, String message);
	public void onWarning(int code, String message);
}
