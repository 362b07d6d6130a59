package IxmeZa;

/** The event queue a pump pushes on top of the system queue (EventPump, EventPumper). */
class PumpEventQueue extends ClearingEventQueue
{
}
