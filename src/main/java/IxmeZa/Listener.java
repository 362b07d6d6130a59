package IxmeZa;

/**
 * User listener of a QbSessionFacade: receives the messages (code and text) it reports.
 */
public interface Listener
{
	public void onMessage(int code, String message);
}
