package IxmeZa;

/**
 * Subclasses BaseListener, handing both constructor arguments straight to its constructor.
 */
public class StreamListenerAdapter extends BaseListener {

    public StreamListenerAdapter(Object stream, Object parent) {
        super(stream, parent);
    }

}
