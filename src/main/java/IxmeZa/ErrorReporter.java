/*
 * Callback interface for reporting errors, messages, codes, status and progress, and for clearing
 * a reported status or code.
 */
package IxmeZa;

public interface ErrorReporter
{
	public void reportError(String source, int code, String description);
	public void reportMessage(String message);
	public void reportCode(int code, String message);
	public void reportStatus(int status);
	public void reportProgress(int status, long amount, int percent);
	public void clearStatus(int status);
	public void clearCode(int code, String message);
}
