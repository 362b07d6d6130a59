package IxmeZa;

/**
 * Coded exception of the remoting parameter sets (an index out of range is code 3).
 */
public class ParameterException extends QbException {

	public ParameterException(int code, String message) {
		super(code, message);
	}
}
