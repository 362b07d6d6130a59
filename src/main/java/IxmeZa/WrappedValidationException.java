package IxmeZa;

/**
 * Wraps a ValidationException in an unchecked exception, keeping its error code.
 * The cause is the first throwable in the chain that is not a ValidationException.
 */
public class WrappedValidationException extends RuntimeException {
	
	private int errorCode;
	
	private static Throwable unwrapCause(Throwable e) {
		while (e != null && e instanceof ValidationException) {
			e = e.getCause();;
		}
		return e;
	}
	
	public WrappedValidationException(ValidationException ve) {
		super(ve.getMessage(), unwrapCause(ve));
		this.errorCode = ve.getCode();
	}
	
	public int getErrorCode() {
		return this.errorCode;
	}
}
