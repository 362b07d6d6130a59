/*
 * Callback interface for status reports and messages that carry integer codes.
 */
package IxmeZa;

public interface SyslogListener
{
	public abstract void onStatus(int code, String message);
	public abstract void onMessage(int code, String message, int detailCode, String detail, boolean flag);
}
