package IxmeZa;

/**
 * The owner of a QbxmlRequestSender. While the sender waits for its worker thread it holds its
 * lock object and calls processMessages in a loop: the owner must give up that lock for a while
 * (Object.wait on it), so that the worker thread can run and report back.
 */
public interface DataModule
{
	/** Waits up to the given number of milliseconds, releasing the sender's lock meanwhile. */
	void processMessages(int millis);
}
