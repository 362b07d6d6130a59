/*
 * Pumps AWT events for an EventHost through static state shared by every caller. The first
 * successful call only prepares eventQueue and returns; later calls dispatch. In mode 1 the system
 * queue is read directly and at most one event per call is sent to its source. In other modes a
 * ClearingEventQueue is pushed over the system queue and drained when on, or after having seen,
 * the event dispatch thread.
 */
package IxmeZa;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;

class AwtEventPump
{
  public static EventQueue eventQueue = null;
  public static Thread dispatchThread = null;
  public static int mode = EventHost.getEventMode();

  private static final AWTEvent wakeupEvent = new DispatchEvent();

  public static void pumpEvents(EventHost dh)
  {
    if (eventQueue == null)
    {
      EventQueue eventQueue0 = null;
  
      try
      {
        eventQueue0 = Toolkit.getDefaultToolkit().getSystemEventQueue();
      }
      catch (Throwable th)
      {
      }

      // If the system queue cannot be obtained, the host is told no queue exists and eventQueue
      // stays null, so the next call tries setup again.
      if (eventQueue0 == null)
      {
        dh.setEventQueueAvailable(false);
        return;
      }

      // Mode 1 works on the system queue directly.
      if (mode == 1)
      {
        eventQueue = eventQueue0;
      }
      else
      {
        if (EventQueue.isDispatchThread())
        {
          dispatchThread = Thread.currentThread();
        }

        // When none of these hold, eventQueue is left null and setup is retried on each later
        // call.
        if (dh.requiresEventQueue() || dispatchThread != null || EventQueue.isDispatchThread())
        {
          // Swap in the new queue.

          eventQueue = new ClearingEventQueue();
          eventQueue0.push(eventQueue);
        }
      }

      return;
    }

    // Process the queue.

    if (mode == 1)
    {
      if (eventQueue.peekEvent() != null)
      {
        try
        {
          AWTEvent event = eventQueue.getNextEvent();

          Object source = event.getSource();

          // The event has already been removed from the queue, so a source that is neither a
          // Component nor a MenuComponent means the event is dropped.
          if (source instanceof Component)
          {
            ((Component)source).dispatchEvent(event);
          }
          else if (source instanceof MenuComponent)
          {
            ((MenuComponent)source).dispatchEvent(event);
          }
        }
        catch (Throwable th)
        {
        }
        finally
        {
          dh.afterEventDispatched();
        }
      }
    }
    else
    {
      // Once a dispatch thread has been recorded, draining runs on whichever thread calls.
      if (dispatchThread != null || EventQueue.isDispatchThread())
      {
        // Dispatch events.

        try
        {
          // If there is something in the queue...
          if (eventQueue.peekEvent() != null)
          {
            while (eventQueue.peekEvent() != null)
            {
              ((ClearingEventQueue) eventQueue).dispatchEvent(eventQueue.getNextEvent());
            }
          }
          else
          {
            // With nothing pending, the single shared DispatchEvent instance is posted instead.
            eventQueue.postEvent(wakeupEvent);
          }
        }
        catch (Throwable th)
        {
        }
      }
    }
  }
}
