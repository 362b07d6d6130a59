package IxmeZa;

/**
 * Exception of the cipher and key classes. Unchecked and not an IOException, so a catch of
 * IOException may come before a catch of CryptoException.
 */
public class CryptoException extends QbException {

	public CryptoException(String message) {
		super(message);
	}
}
