package IxmeZa;

/**
 * Coded exception of the providers, certificate stores and key containers.
 */
public class ProviderException extends QbException {

	public ProviderException(int code, String message) {
		super(code, message);
	}

	public ProviderException(Throwable cause) {
		super(cause);
	}
}
