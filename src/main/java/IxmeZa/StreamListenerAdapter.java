package IxmeZa;

public class StreamListenerAdapter extends StreamListener {

    public StreamListenerAdapter(Object stream, Object parent) {
        super(stream, parent);
    }

}
