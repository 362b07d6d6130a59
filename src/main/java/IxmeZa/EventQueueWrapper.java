package IxmeZa;

import java.awt.AWTEvent;
import java.awt.EventQueue;

/**
 * Internal class: derived class which extends <code>EventQueue</code> and
 * clears the shared queue state when it is popped.
 */
class EventQueueWrapper extends EventQueue {

    protected void dispatchEvent(final AWTEvent event) {
        super.dispatchEvent(event);
    }

    public void push(final EventQueue newEventQueue) {
        this.pop();
        super.push(newEventQueue);
    }

    protected void pop() {
        super.pop();
        DispatchState.current = null;
    }

    /**
     * Called to get the next event from the awt dispatch pump.
     */
    public AWTEvent getNextEvent() throws InterruptedException {
        if (DispatchState.pending != null && DispatchState.depth > 1 && EventQueue.isDispatchThread())
            DispatchState.pending = null;
        return super.getNextEvent();
    }

}
