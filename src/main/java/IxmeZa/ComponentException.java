package IxmeZa;

/**
 * Coded exception of the component tables and records.
 */
public class ComponentException extends QbException {

	public ComponentException(int code, String message) {
		super(code, message);
	}

	public ComponentException(String message) {
		super(message);
	}

	public ComponentException(Throwable cause, int code, String message) {
		super(cause, code, message);
	}

	public ComponentException(Throwable cause) {
		super(cause);
	}
}
