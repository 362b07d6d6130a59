package IxmeZa;

/** Monitor helpers for the queued event actions (PendingOperation). */
final class LockUtil
{
	private LockUtil()
	{
	}

	/** Wakes every thread waiting on lock; the caller must hold the lock. */
	public static void signal(Object lock)
	{
		lock.notifyAll();
	}
}
