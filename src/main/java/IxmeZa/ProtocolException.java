package IxmeZa;

/**
 * FunctionException thrown by the script operations (the protocol side of the engine).
 * Declared in this package, it hides java.net.ProtocolException from on-demand imports.
 */
public class ProtocolException extends FunctionException {

	public ProtocolException(String code, String message) {
		super(code, message);
	}
}
