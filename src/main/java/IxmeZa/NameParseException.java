package IxmeZa;

/**
 * Thrown when a person's name cannot be split into its parts; the parser then keeps the raw
 * text as the first name.
 */
public class NameParseException extends RuntimeException {

	public NameParseException() {
		super("The name could not be parsed.");
	}
}
