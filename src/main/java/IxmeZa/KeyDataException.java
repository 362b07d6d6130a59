package IxmeZa;

/**
 * Coded exception for key material that cannot be turned into a usable key.
 */
public class KeyDataException extends QbException {

	public KeyDataException(int code, String message) {
		super(code, message);
	}
}
