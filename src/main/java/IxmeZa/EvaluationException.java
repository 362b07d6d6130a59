package IxmeZa;

/**
 * Thrown when an expression node cannot be evaluated.
 */
public class EvaluationException extends RuntimeException {

	public EvaluationException(String message) {
		super(message);
	}
}
