package IxmeZa;

/**
 * Exception thrown when an item cannot be modified.
 */
class ReadOnlyItemException extends ProtocolException {

    /**
     * Creates and populates the Exception.
     */
    public ReadOnlyItemException() {
        super("rsb:item", "This item cannot be modified.");
    }

}
