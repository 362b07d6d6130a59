/*
 * Lets a long-running process pump AWT events itself. The first call only sets up eventQueue: in
 * mode 1 it uses the system queue, and otherwise it pushes a PumpEventQueue when the process asks
 * for one or the caller is on the dispatch thread; it turns pumping off when no system queue is
 * available. Later calls dispatch one event to its source in mode 1, or else, on the dispatch
 * thread, drain every pending event or post wakeEvent when none is pending.
 */
package IxmeZa;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;

class EventPump {
	public static EventQueue eventQueue = null;
	public static Thread dispatchThread = null;
	public static int mode = EventHost.getPumpMode();

	private static final AWTEvent wakeEvent = new DispatchEvent();

	public static void pump(EventHost process) {
		EventQueue sys = null;
		if (eventQueue == null) {
			try {
				sys = Toolkit.getDefaultToolkit().getSystemEventQueue();
			} catch (Throwable t) {
				// no usable system event queue
			}

			if (sys == null) {
				process.setEventPumping(false);
				return;
			}

			if (mode == 1) {
				eventQueue = sys;
			} else {
				if (EventQueue.isDispatchThread()) {
					dispatchThread = Thread.currentThread();
				}

				if (process.wantsEventQueue() || dispatchThread != null || EventQueue.isDispatchThread()) {
					eventQueue = new PumpEventQueue();
					sys.push(eventQueue);
				}
			}

			// When no queue was pushed, eventQueue stays null and the next call repeats this
			// setup.
			return;
		}

		if (mode == 1) {
			if (eventQueue.peekEvent() != null) {
				try {
					AWTEvent ae = eventQueue.getNextEvent();
					Object c = ae.getSource();
					if (c instanceof Component) {
						((Component) c).dispatchEvent(ae);
					} else if (c instanceof MenuComponent) {
						((MenuComponent) c).dispatchEvent(ae);
					}
				} catch (Throwable t) {
					return;
				} finally {
					process.afterDispatch();
				}
			}
		} else {
			if (dispatchThread != null || EventQueue.isDispatchThread()) {
				try {
					if (eventQueue.peekEvent() != null) {
						AWTEvent ae;
						while (eventQueue.peekEvent() != null) {
							ae = eventQueue.getNextEvent();
							((PumpEventQueue) eventQueue).dispatchEvent(ae);
						}
					} else {
						eventQueue.postEvent(wakeEvent);
					}
				} catch (Throwable t) {
				}
			}
		}
	}
}
