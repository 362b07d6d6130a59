package IxmeZa;

/**
 * Creates items for a feed request.
 */
interface ItemFactory {
    /**
     * Creates the ConnectionSettings2 item for the given request.
     */
    public ConnectionSettings2 create(FeedRequest feedRequest, 
        RequestParameters requestContext) throws FunctionException;
}
