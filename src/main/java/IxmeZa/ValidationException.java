package IxmeZa;

/**
 * Coded exception for invalid values and failed requests. QuickBooksException derives from it,
 * so a catch of ValidationException also catches the qbXML errors.
 */
public class ValidationException extends QbException {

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
