package IxmeZa;

/**
 * Events of ProxySettings: status changes of the proxy connection (what changed, a code, a
 * description), errors and log lines.
 */
public interface ProxyListener
{
	void onStatus(String source, int code, String description);

	void onError(int code, String message);

	void onLog(int level, String message);
}
