package IxmeZa;

/** Waiting on and waking the threads that share a lock object; the caller holds the lock. */
public class ThreadUtil
{
	/** Waits on the lock until woken or for at most ms milliseconds; an interrupt ends the wait and stays set. */
	public static void waitFor(Object lock, long ms)
	{
		try
		{
			lock.wait(ms);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	/** Wakes all threads waiting on the lock. */
	public static void wake(Object lock)
	{
		lock.notifyAll();
	}
}
