package IxmeZa;

import java.awt.EventQueue;

/** Queue state shared by the pumps' event queues (ClearingEventQueue, EventQueueWrapper). */
final class DispatchState
{
	/** The queue currently installed by a pump; cleared when that queue is popped. */
	static volatile EventQueue current;
	/** The owner waiting on a nested dispatch loop. */
	static volatile Object pending;
	/** Nesting depth of dispatch loops. */
	static volatile int depth;

	private DispatchState()
	{
	}
}
