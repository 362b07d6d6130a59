/*
 * Collects named form variables and sends them through the inherited transport request in one of
 * three encodings chosen by setEncodingType: a url-encoded body, a multipart/form-data body built
 * by a MultipartEncoder, or a query string appended to the URL. Public actions go through doAction
 * to performAction. performAction keeps two actions from overlapping with a busy flag guarded by
 * the inherited lock. The callback overrides forward events to the parent when the parent
 * implements ProtocolEventListener.
 */
package IxmeZa;

import java.util.Vector;

public class FormRequest extends TransportRequest {

    /**
     * Holds the running action (1 for send, 2 for reset) and is 0 when idle; another send or reset
     * fails with error 143 while it is nonzero.
     */
    private int actionInProgress = 0;
    /**
     * 0 is a url-encoded body, 1 is a multipart body and 2 is a query string; with any other
     * value, send transmits nothing.
     */
    private int encodingType = 0;
    private Vector formVars = new Vector ();
    private MultipartEncoder multipartBuilder = null;
    private ProtocolEventListener listener = null;

    //
    // Constructors
    //

    public FormRequest (Object parent, Object context) {
        super(parent, context);
        // When the parent does not implement ProtocolEventListener, the fire overrides forward
        // nothing.
        if (parent instanceof ProtocolEventListener)
            listener = (ProtocolEventListener)parent;
        multipartBuilder = new MultipartEncoder (null, context);
        multipartBuilder.setEncoding(-1);
    }

    @Override
    public void dispose(boolean async) {
        if (multipartBuilder != null)
            multipartBuilder.dispose();
        super.dispose(async);
    }

    //
    // Public methods for accessing the properties/constants
    //

    public void addVar (String name, String value) throws CodecException {
        formVars.add(new FormVariable (name, value));
    }

    @Override
    public void close () throws CodecException {
        // Action 0 disconnects without taking the busy check.
        doAction(0);
    }

    public void reset () throws CodecException {
        doAction(2);
    }

    public void send () throws CodecException {
        doAction(1);
    }

    public void postData (String data) throws CodecException {
        // The URL set here stays in place after the send.
        setUrl(data);
        doAction(1);
    }

    /**
     * Joins name=value pairs with '&', passing each name and each value through TextCodec.encode
     * mode 3; two variables give "n1=v1&n2=v2", and no variables give an empty string.
     */
    private String encodeFormBody () throws CodecException {
        StringBuffer data = new StringBuffer ();
        FormVariable fv;

        for (int n = 0; n < getVarCount (); n++) {
            fv = getVar (n);
            data.append(TextCodec.encode(3, fv.getName()));
            data.append('=');
            data.append(TextCodec.encode(3, fv.getValue()));
            // Only pairs before the last one get a separator, so the body never ends with '&'.
            if (n < getVarCount () - 1)
                data.append('&');
        }

        return data.toString();
    }

    //
    // Methods for performing the request
    //

    @Override
    public void doAction (int action) throws CodecException {
        performAction (action);
    }

    @Override
    protected String accessProperty(PropertyRequest prop) throws CodecException {
        if (prop.hasName("usePlatformURLEncoder"))
            return prop.isGet() ? "false" : "";
        return super.accessProperty(prop);
    }

    private void performAction (int action) throws CodecException {
        if (action == 0) { // close
            disconnect();
            return;
        }

        // make sure not busy
        synchronized (this.lock) {
            if (actionInProgress != 0)
                throw new CodecException (143, "Busy performing other action.");
            resetState ();
            actionInProgress = action;
        }

        try {
            // Reset clears the variables and the multipart parts, runs inherited action 4, and
            // restores the url-encoded default together with its content type.
            if (action == 2) { // reset
                formVars.clear();
                multipartBuilder.setState(5);
                super.doAction(4);
                setEncodingType(0);
            }
            else {
                FormVariable fv;
                switch (encodingType) {
                    case 0 : // url-encoded body
                        setPostData (
                                TextCodec.encodeCharset(encodeFormBody()));
                        super.doAction(2);
                        break;
                    case 1 : // multipart body
                        // Each variable is copied into a new part whose value is charset-encoded
                        // and whose header names it in a Content-Disposition line; the encoder
                        // state is set to 5 before the parts are added and to 4 after.
                        multipartBuilder.setState(5);
                        Vector parts = multipartBuilder.getParts();
                        for (int n = 0; n < getVarCount (); n++) {
                            fv = getVar (n);
                            FormVariable part = new FormVariable (fv.getName(),
                                    TextCodec.encodeCharset(fv.getValue()));
                            part.setEncoding(0);
                            part.setHeaders ("Content-Disposition: form-data; name=\""
                                        + fv.getName() + "\"" + "\r\n");
                            parts.add(part);
                        }

                        multipartBuilder.setState(4);
                        // This replaces the boundary-less content type that setEncodingType(1)
                        // set.
                        setContentType ("multipart/form-data; boundary=\"" + multipartBuilder.getBoundary() + "\"");
                        setPostData (
                                multipartBuilder.getContent());
                        super.doAction(2);
                        break;
                    case 2 : // variables in the query string
                        // For a base URL X and a variable a=1, the URL becomes "X?a=1" only for
                        // this send; the finally block restores X even if the send throws.
                        String baseUrl = getUrl();
                        setUrl(
                                baseUrl + "?" + encodeFormBody());
                        try {
                            super.doAction(1);
                        }
                        finally {
                            setUrl(baseUrl);
                        }
                        break;
                    default :
                        break;
                }
            }
        }
        finally {
            // Clearing the flag in finally keeps a failed action from blocking every later one.
            synchronized (lock) {
                actionInProgress = 0;
            }
        }
    }

    //
    // Public class methods
    //

    public void setEncodingType (int encodingType) throws CodecException {
        this.encodingType = encodingType;
        switch (this.encodingType) {
            case 0 :
                setContentType ("application/x-www-form-urlencoded");
                break;
            case 1 :
                setContentType ("multipart/form-data");
                break;
            case 2 :
                // Query-string mode sends no body, so the content type is emptied.
                setContentType ("");
                break;
            default :
                break;
        }
    }

    public int getEncodingType () {
        return encodingType;
    }

    public FormVariable getVar (int formVarIndex)
            throws CodecException {
        ensureVar (formVarIndex);
        return (FormVariable)formVars.elementAt (formVarIndex);
    }

    /**
     * The index must lie in [0, size), or error 202 is thrown; a null slot is replaced with an
     * empty FormVariable, so getVar never returns null.
     */
    void ensureVar (int formVarIndex) throws CodecException {
        if (formVarIndex < 0 || formVarIndex >= formVars.size())
            throw new CodecException (202, "Invalid FormVarIndex.");
        if (formVars.elementAt (formVarIndex) == null)
            formVars.setElementAt (new FormVariable (), formVarIndex);
    }

    /**
     * Returns the field itself, so changes to the vector change what gets sent.
     */
    public Vector getVars () {
        return formVars;
    }

    public int getVarCount () {
        return formVars.size();
    }

    //
    // Overriding callback methods
    //

    @Override
    public void fireStatus (int action, String state) {
        if (listener != null)
            listener.notifyStatus(action, state);
    }

    @Override
    public void fireResult (String field, int direction, String disposition, String contentType) {
        if (listener != null)
            listener.notifyResult(field, direction, disposition);
    }

    @Override
    public void fireFlags (String field, boolean[] flags) {
        if (listener != null)
            listener.notifyFlags(field, flags);
    }

    @Override
    public void fireError (int errorCode, String description) {
        // The inherited handler runs before the listener is notified.
        super.fireError (errorCode, description);
        if (listener != null)
            listener.notifyError(errorCode, description);
    }

    @Override
    public void fireValue (String direction, String value) {
        // Value and record events are suppressed whenever the inherited outputFile is set.
        if (listener != null && outputFile == null)
            listener.notifyValue(direction, value);
    }

    @Override
    public void fireRecord (String fieldName, String dataType, String labels2, String records, String rowId, boolean active) {
        if (listener != null && outputFile == null)
            listener.notifyRecord(fieldName, dataType, labels2, records, rowId, active);
    }

    @Override
    public void fireCount (int index) {
        if (listener != null)
            listener.notifyCount(index);
    }

    @Override
    public void fireBlock(int locator, long index, byte[] data) {
        // locator indexes the inherited channels array, and that channel supplies the description
        // of index.
        if (listener != null)
            listener.notifyBlock(locator, index, channels[locator].describe(index), data);
    }

    @Override
    public void fireIndex (int index) {
        if (listener != null)
            listener.notifyIndex(index);
    }

    @Override
    public void fireText(int n, String s) {
        if (listener != null)
            listener.notifyText(n, s);
    }

}
