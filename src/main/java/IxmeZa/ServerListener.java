package IxmeZa;

/**
 * Events of a SocketServer. Connections are named by the id the server gave them; an incoming
 * connection is first offered through onConnectionRequest, whose accept[0] the listener may
 * change.
 */
public interface ServerListener
{
	void onConnectionRequest(String remoteHost, int remotePort, boolean[] accept);

	/** Status 0 when the connection is ready, otherwise the error that ended its setup. */
	void onConnected(String connectionId, int statusCode, String description);

	/** eol is true when data ends at a line end (line mode) or is a whole chunk. */
	void onDataIn(String connectionId, byte[] data, boolean eol);

	void onDisconnected(String connectionId, int statusCode, String description);

	void onReadyToSend(String connectionId);

	void onError(String connectionId, int errorCode, String description);
}
