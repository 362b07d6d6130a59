package IxmeZa;

/**
 * Thrown for a key size, or a keyed algorithm, that the cipher or hash does not support. Unchecked, like every {@link CryptoException}.
 */
public class InvalidKeySizeException extends CryptoException {

	public InvalidKeySizeException(String message) {
		super(message);
	}
}
