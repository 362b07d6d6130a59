package IxmeZa;

/**
 * Owner side of a time client: receives its change notices (an event code and a description).
 */
public interface TimeService
{
	void notifyChange(int eventType, String description);
}
