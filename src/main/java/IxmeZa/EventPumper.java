/*
 * Pumps AWT events for a host, using static state shared by every caller. The first call only does
 * setup: in mode 1 it takes the system event queue itself, and in other modes it may push a
 * private queue on top of the system one. Later calls either drain that private queue on the
 * dispatch thread or, in mode 1, dispatch one system event and tell the host afterwards.
 */
package IxmeZa;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;

class EventPumper {

    /**
     * Stays null until setup picks a queue; while it is null, each call runs setup again instead
     * of pumping.
     */
    public static EventQueue activeQueue;

    /**
     * Once recorded, the pumping branch passes this check from any thread.
     */
    public static Thread dispatchThread = null;

    /**
     * Read once when the class loads, so changes made later by the host go unnoticed.
     */
    public static int pumpMode = EventHost.getPumpMode();

    private static final AWTEvent WAKE_EVENT = new DispatchEvent();

    public static void pumpEvents(EventHost host) {
        Object source;
        EventQueue eventQueue = null;
        if (activeQueue == null) {
            try {
                eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
            } catch (Throwable th) {
            }
            if (eventQueue == null) {
                // With no system queue, the host is told to stop pumping and nothing else is set
                // up.
                host.setPumpingEnabled(false);
                return;
            }
            if (pumpMode == 1) {
                activeQueue = eventQueue;
            } else {
                if (EventQueue.isDispatchThread()) {
                    dispatchThread = Thread.currentThread();
                }
                // If none of these hold, activeQueue stays null and the next call tries setup
                // again.
                if (host.needsOwnQueue() || dispatchThread != null || EventQueue.isDispatchThread()) {
                    activeQueue = new PumpEventQueue();
                    eventQueue.push(activeQueue);
                }
            }
            // Setup calls dispatch nothing, even when events are already waiting.
            return;
        }
        if (pumpMode != 1) {
            if (dispatchThread != null || EventQueue.isDispatchThread()) {
                try {
                    if (activeQueue.peekEvent() != null) {
                        // Drains every pending event in one call, including any that arrive while
                        // draining.
                        while (activeQueue.peekEvent() != null) {
                            ((PumpEventQueue) activeQueue).dispatchEvent(activeQueue.getNextEvent());
                        }
                    } else {
                        // An empty queue gets the single shared wake event posted to it.
                        activeQueue.postEvent(WAKE_EVENT);
                    }
                    return;
                } catch (Throwable th2) {
                    return;
                }
            }
            return;
        }
        // Mode 1 takes one event straight from the system queue and dispatches it to its source.
        if (activeQueue.peekEvent() != null) {
            try {
                AWTEvent nextEvent = activeQueue.getNextEvent();
                source = nextEvent.getSource();
                if (source instanceof Component) {
                    ((Component) source).dispatchEvent(nextEvent);
                } else if (source instanceof MenuComponent) {
                    ((MenuComponent) source).dispatchEvent(nextEvent);
                }
            } catch (Throwable th3) {
            } finally {
                // Runs whether the dispatch succeeded or threw, so the host hears about every
                // event taken off the queue.
                host.onEventDispatched();
            }
        }
    }
}
