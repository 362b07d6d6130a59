package IxmeZa;

/**
 * The owner of an AWT event pump (EventPump, AwtEventPump, EventPumper).
 * Mode 1 dispatches events straight from the system queue; any other mode pushes
 * the pump's own queue on top of the system queue when needed.
 */
abstract class EventHost
{
	private static volatile int pumpMode = 0;

	private volatile boolean eventPumping = true;
	private volatile boolean ownQueue = false;

	public static int getPumpMode()
	{
		return pumpMode;
	}

	public static int getEventMode()
	{
		return pumpMode;
	}

	/** Takes effect for pump classes that are loaded after the call. */
	public static void setPumpMode(int mode)
	{
		pumpMode = mode;
	}

	public void setEventPumping(boolean on)
	{
		eventPumping = on;
	}

	public boolean isEventPumping()
	{
		return eventPumping;
	}

	public void setEventQueueAvailable(boolean on)
	{
		setEventPumping(on);
	}

	public void setPumpingEnabled(boolean on)
	{
		setEventPumping(on);
	}

	public void setWantsEventQueue(boolean on)
	{
		ownQueue = on;
	}

	public boolean wantsEventQueue()
	{
		return ownQueue;
	}

	public boolean requiresEventQueue()
	{
		return wantsEventQueue();
	}

	public boolean needsOwnQueue()
	{
		return wantsEventQueue();
	}

	/** Called after each event dispatched in mode 1. */
	protected abstract void afterDispatch();

	public void afterEventDispatched()
	{
		afterDispatch();
	}

	public void onEventDispatched()
	{
		afterDispatch();
	}
}
