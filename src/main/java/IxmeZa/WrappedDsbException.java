package IxmeZa;

/**
 * The runtime wrapper of an {@link AuthenticationException} under the name its callers use; see
 * {@link WrappedAuthenticationException}.
 */
public class WrappedDsbException extends WrappedAuthenticationException {

	public WrappedDsbException(AuthenticationException cause) {
		super(cause);
	}
}
