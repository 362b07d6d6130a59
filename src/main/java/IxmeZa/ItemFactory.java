package IxmeZa;

/**
 * Creates items for a feed request.
 */
interface ItemFactory {
    /**
     * Creates the FeedParams item for the given request.
     */
    public FeedParams create(FeedRequest feedRequest, 
        RequestContext requestContext) throws FunctionException;
}
