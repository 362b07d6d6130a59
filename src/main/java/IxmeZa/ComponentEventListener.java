package IxmeZa;

/** Receives the events (an id and a message) of a ComponentHost. */
public interface ComponentEventListener
{
	void onEvent(int eventId, String message);
}
