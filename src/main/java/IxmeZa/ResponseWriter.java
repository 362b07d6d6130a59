package IxmeZa;

/**
 * The ResponseWriter class represents a FeedWriter that is used to write formatted rows to the
 * response.
 */
public class ResponseWriter implements FeedWriter {

    private FeedFormatter formatter = null;
    private static final String contentType = "application/xml";

    private StringBuffer buffer = new StringBuffer();

    /**
     * Creates a new instance of the class
     * 
     * @param formatter
     *            The formatter to use
     */
    public ResponseWriter(FeedFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Writes the result to the response
     * 
     * @param reqContext
     *            The request context
     * @param result
     *            The result
     * @throws FunctionException
     */
    public void writeResult(FeedRequest reqContext, ConnectionSettings2 result)
            throws FunctionException {

        // Create the RSBus rssbusItem
        RssBusItem rssbusItem = new RssBusItem(result);

        rssbusItem.setWrapped(false);

        String text = formatter.formatItem(rssbusItem);

        if (text != null && !text.equals("")) {
            this.buffer.append(text);
            this.flushBuffer(reqContext);
        }

    }

    /**
     * Writes out the default formatter text if one exists.
     */
    public void writeDefault(FeedRequest reqContext) throws FunctionException {
        String text = formatter.formatDefault();

        if (text != null && !text.equals("")) {
            this.buffer.append(text);
            this.flushBuffer(reqContext);
        }
    }

    /**
     * Flushes the buffer to the response
     * 
     * @param reqContext
     *            The reqeuest context
     * @throws FunctionException
     */
    private void flushBuffer(FeedRequest reqContext) throws FunctionException {
        try {
            byte bytes[] = ByteEncoder.encode(this.buffer.toString());

            if (reqContext.output != null) {
                reqContext.output.write(bytes);
                reqContext.output.flush();
            }
            this.buffer = new StringBuffer();
        } catch (Exception ex) {
            throw new FunctionException("rsb:repsonse",
                    "Unable to write to the response."
                            + "The write failed because of the following error."
                            + ProviderException.messageOf(ex));
        }
    }

    /**
     * Writes an error to the response.
     * 
     * @param reqContext
     *            The request context
     * @param exception
     *            The function exception
     * @throws FunctionException
     *             rethrows the exception
     */
    public void writeError(FeedRequest reqContext, FunctionException exception)
            throws FunctionException {
        throw exception;

    }

    /**
     * Writes a document to the response
     * 
     * @param reqContext
     *            The request Context
     * @throws FunctionException
     */
    public void writeStream(FeedRequest reqContext) throws FunctionException {

        String text = formatter.formatDocument(new RssBusItem(reqContext.getInputData()), null);

        if (text != null && !text.equals("")) {
            this.buffer.append(text);
            this.flushBuffer(reqContext);
        }
    }
}
