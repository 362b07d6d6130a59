package IxmeZa;

/**
 * Owner side of a ProxyComponent: receives its status changes, errors and log lines.
 */
public interface ProxyEventSink
{
	void onStatus(String source, int code, String description);

	void onError(int code, String message);

	void onLog(int level, String message);
}
