/*
 * An AWT event queue whose push first pops this queue, so the new queue replaces it. Every pop
 * clears DispatchState.current. Before each event fetch on the dispatch thread, it drops
 * DispatchState.pending whenever depth exceeds one.
 */
package IxmeZa;

import java.awt.AWTEvent;
import java.awt.EventQueue;

class ClearingEventQueue extends EventQueue {

  @Override
  protected void dispatchEvent(final AWTEvent event) {
    super.dispatchEvent(event);
  }

  @Override
  public void push(final EventQueue newEventQueue) {
    pop();
    super.push(newEventQueue);
  }

  @Override
  protected void pop() {
    super.pop();
    DispatchState.current = null;
  }

  @Override
  public AWTEvent getNextEvent() throws InterruptedException {
    if (DispatchState.pending != null && DispatchState.depth > 1 && EventQueue.isDispatchThread()) {
      DispatchState.pending = null;
    }
    return super.getNextEvent();
  }
}
