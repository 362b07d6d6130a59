package IxmeZa;

/**
 * What a connection reports to the server that accepted it. A connection calls the notify*
 * methods with its id; the server answers through the methods it implements (SocketServer's
 * names), to which each notify* method forwards.
 */
public interface ConnectionOwner
{
	/** The connection is set up (status 0) or its setup failed. */
	void handleResponse(Object connectionId, int statusCode, String text);

	void dropConnection(Object connectionId);

	void notifyData(Object connectionId, byte[] data, boolean eol);

	void completeConnection(Object connectionId, int statusCode, String text);

	void forwardMessage(Object connectionId, int code, String message);

	void sendWithHeaders(Object connectionId, byte[] body, String length, String type, String resourceName, boolean[] accept);

	void sendPlainMessage(Object connectionId, String message);

	default void notifyProgress(Object connectionId, int statusCode, String text)
	{
		handleResponse(connectionId, statusCode, text);
	}

	/** The connection can take more data to send. */
	default void notifyClose(Object connectionId)
	{
		dropConnection(connectionId);
	}

	default void notifyRaw(Object connectionId, byte[] data, boolean eol)
	{
		notifyData(connectionId, data, eol);
	}

	/** The connection closed with the given status. */
	default void notifyCode(Object connectionId, int statusCode, String text)
	{
		completeConnection(connectionId, statusCode, text);
	}

	default void notifyError(Object connectionId, int code, String message)
	{
		forwardMessage(connectionId, code, message);
	}

	default void notifyData(String connectionId, byte[] body, String length, String type, String resourceName, boolean[] accept)
	{
		sendWithHeaders(connectionId, body, length, type, resourceName, accept);
	}

	default void notifyMessage(String connectionId, String message)
	{
		sendPlainMessage(connectionId, message);
	}
}
