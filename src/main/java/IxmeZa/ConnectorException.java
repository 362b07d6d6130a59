package IxmeZa;

/**
 * FunctionException of the connector glue (connection strings, settings files, query
 * adapters). It has no function name, so its code is empty; the Throwable form keeps the
 * cause and takes over its message.
 */
public class ConnectorException extends FunctionException {

	public ConnectorException(String message) {
		super("", message);
	}

	public ConnectorException(Throwable cause) {
		super("", cause.getMessage());
		initCause(cause);
	}
}
