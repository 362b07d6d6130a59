package IxmeZa;

/**
 * Coded exception of the point-of-sale, key and server classes.
 */
public class PosException extends QbException {

	public PosException(int code, String message) {
		super(code, message);
	}

	public PosException(String message) {
		super(message);
	}
}
