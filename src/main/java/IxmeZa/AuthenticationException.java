package IxmeZa;

/**
 * Coded exception of the crypto streams, keys and signatures.
 */
public class AuthenticationException extends QbException {

	public AuthenticationException(Throwable cause, int code, String message) {
		super(cause, code, message);
	}

	public AuthenticationException(int code, String message) {
		super(code, message);
	}

	public AuthenticationException(String message) {
		super(message);
	}

	public AuthenticationException(Throwable cause) {
		super(cause);
	}
}
