package IxmeZa;

/**
 * Listener of NtpTimeClient: receives the notices that the client relays.
 */
public interface TimeChangeListener
{
	void notifyChange(int eventType, String description);
}
