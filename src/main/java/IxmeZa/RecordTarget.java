package IxmeZa;

/**
 * The component a PendingOperation acts on: each queued event action is applied to it later, on
 * the thread that runs the operation, while holding syncLock.
 */
abstract class RecordTarget
{
	/** The lock a PendingOperation holds while it runs; waiters on it are woken afterwards. */
	public final Object syncLock = new Object();

	abstract void applyChange(PosException error, Object value, Object extra);

	abstract void applyText(String label);

	abstract void applyRecord(byte[] data, String description, String category, String label, boolean[] flags);

	abstract void applyNotify(PosException error);

	abstract void applyNamed(String key, PosException error);

	abstract void applyFailure(PosException error);

	abstract void applyClear(PosException error);
}
