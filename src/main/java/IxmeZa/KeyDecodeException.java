package IxmeZa;

/**
 * Coded exception for an encoded key that cannot be decoded (wrong password or format).
 */
public class KeyDecodeException extends QbException {

	public KeyDecodeException(int code, String message) {
		super(code, message);
	}
}
