package IxmeZa;

/**
 * Thrown when a path cannot be selected in a schema or XML document.
 */
public class PathException extends RuntimeException {

	public PathException(String message) {
		super(message);
	}
}
