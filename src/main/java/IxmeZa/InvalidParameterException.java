package IxmeZa;

/**
 * Thrown for a parameter value that the crypto algorithm cannot use. Unchecked, like every {@link CryptoException}.
 */
public class InvalidParameterException extends CryptoException {

	public InvalidParameterException(String message) {
		super(message);
	}
}
