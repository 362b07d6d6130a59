package IxmeZa;

/**
 * Thrown for a failure to set up or generate key or digest state. Unchecked, like every {@link CryptoException}.
 */
public class KeyGenerationException extends CryptoException {

	public KeyGenerationException(String message) {
		super(message);
	}
}
