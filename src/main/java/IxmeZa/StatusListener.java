package IxmeZa;

/**
 * Owner of a TimeTrackingTxn (BillingFacade): the five events of ItemListener; a bare status code
 * is a status event without text.
 */
public interface StatusListener extends ItemListener {
    public default void onStatus(int val) { notifyLine(val, ""); }
}
