package IxmeZa;

/**
 * Thrown for a cipher specification (key, IV or sizes) that cannot be applied. Unchecked, like every {@link CryptoException}.
 */
public class CipherSpecException extends CryptoException {

	public CipherSpecException(String message) {
		super(message);
	}
}
