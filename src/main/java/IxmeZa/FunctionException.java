package IxmeZa;

/**
 * Unchecked exception of the script engine, the formatters and the SQL functions. It carries a
 * string code, usually the name of the failing function or element (such as "rsb:item"), and
 * optionally the name of the resource (script or file) being processed.
 */
public class FunctionException extends RuntimeException {

	private final String errorCode;

	private final String resourceName;

	public FunctionException(String code, String message) {
		this(code, message, null);
	}

	public FunctionException(String code, String message, String resourceName) {
		super(message);
		this.errorCode = code;
		this.resourceName = resourceName;
	}

	public String getErrorCode() {
		return errorCode;
	}

	/** Same value as {@link #getErrorCode()}. */
	public String getCode() {
		return errorCode;
	}

	public String getResourceName() {
		return resourceName;
	}

	/** The message without the code. */
	public String getDescription() {
		return getMessage();
	}
}
