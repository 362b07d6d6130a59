package IxmeZa;

/**
 * Wraps a coded exception (QbException and its subclasses, such as ValidationException) in an
 * unchecked exception, keeping its error code.
 * The cause is the first throwable in the chain that is not a QbException.
 */
public class RuntimeWrapper extends RuntimeException {
	
	private int errorCode;
	
	private static Throwable unwrapCause(Throwable e) {
		while (e != null && e instanceof QbException) {
			e = e.getCause();;
		}
		return e;
	}
	
	public RuntimeWrapper(QbException ve) {
		super(ve.getMessage(), unwrapCause(ve));
		this.errorCode = ve.getCode();
	}
	
	public int getErrorCode() {
		return this.errorCode;
	}
}
