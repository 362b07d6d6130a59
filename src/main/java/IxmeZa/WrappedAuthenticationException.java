package IxmeZa;

/**
 * A runtime wrapper for thrown {@link AuthenticationException}s.
 */

public class WrappedAuthenticationException extends RuntimeException {
    private int errorCode;

    // Find the root cause for this exception.
    private static Throwable findRootCause(Throwable t) {
        while (t != null && (t instanceof AuthenticationException)) {
            t = ((AuthenticationException)t).getCause();
        }
        return t;
    }

    /**
     * Wraps a {@link AuthenticationException}.
     *
     * @param exception Exception to wrap.
     */
    public WrappedAuthenticationException(AuthenticationException exception) {
        super(exception.getMessage(), findRootCause(exception));
        errorCode = exception.getCode();
    }

    /**
     * Returns the wrapped exception's error code.
     *
     * @return The error code.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
