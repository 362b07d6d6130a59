package IxmeZa;

/**
 * Coded exception for invalid values and failed requests. QuickBooksException derives from it,
 * so a catch of ValidationException also catches the qbXML errors; it is a ComponentException, the
 * error the public wrappers over the components catch.
 */
public class ValidationException extends ComponentException {

	public ValidationException(Throwable cause, int code, String message) {
		super(cause, code, message);
	}

	public ValidationException(int code, String message) {
		super(code, message);
	}

	public ValidationException(String message) {
		super(message);
	}

	public ValidationException(Throwable cause) {
		super(cause);
	}
}
