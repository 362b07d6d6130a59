/*
 * Puts the parameter name into the message; for example, "key" gives "Parameter key cannot be
 * null."
 */
package IxmeZa;

/**
 * This class represents an exception caused by a null parameter value.
 */
public class NullParameterException extends IllegalArgumentException {
	
	public NullParameterException(String info) {
		super("Parameter "+info+" cannot be null.");
	}
	
}
