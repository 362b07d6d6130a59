package IxmeZa;

/** Exception that can be built from the details of a FunctionException. */
class ChainedQbException extends FunctionException {
    public ChainedQbException(String errorCode, String message) {
        super(errorCode, message);
    }

    public ChainedQbException(String errorCode, String message, String resourceName) {
        super(errorCode, message, resourceName);
    }

    public ChainedQbException(FunctionException qbsex) {
        super(qbsex.getErrorCode(), qbsex.getMessage(), qbsex.getResourceName());
    }
}
