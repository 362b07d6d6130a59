package IxmeZa;

/**
 * Request-level events of a SocketServer: a request with its header values (length, content
 * type, resource name; accept[0] may be changed), and plain messages from a connection.
 */
public interface RequestCallback
{
	void onRequest(String connectionId, byte[] body, String length, String type, String resourceName, boolean[] accept);

	void onMessage(String connectionId, String message);
}
