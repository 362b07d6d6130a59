package IxmeZa;

/**
 * Listener of a BillingFacade: the same five events as NotifySink.
 */
public interface ItemSink extends NotifySink
{
}
