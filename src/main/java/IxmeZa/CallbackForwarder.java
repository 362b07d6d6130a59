/*
 * Relays data and message callbacks to the context object when that object is a DataListener,
 * passing an empty string as the first argument of deliver; dispatchData and onData do the same
 * thing. If the context is not a DataListener, listener stays null and every callback is dropped.
 */
package IxmeZa;

public class CallbackForwarder
    extends BaseListener
    implements DataCallback
{
    private DataListener listener;

    public CallbackForwarder(Object context, Object callback)
    {
        super(context, callback);

        if (context instanceof DataListener)
        {
            listener = (DataListener)context;

            try
            {
                setLevel(0);
            }
            catch(ProviderException e)
            {
            }
        }
    }

    public void dispatchData(byte[] data, String type, String sourceType, String compression, boolean[] flags)
    {
        if (listener != null)
        {
            listener.deliver("", data, type, sourceType, compression, flags);
        }
    }

    @Override
    public void onData(byte[] data, String type, String sourceType, String compression, boolean[] flags)
    {
        if (listener != null)
        {
            listener.deliver("", data, type, sourceType, compression, flags);
        }
    }

    @Override
    public void onMessage(String message)
    {
        if (listener != null)
        {
            listener.deliver("", message);
        }
    }
}
