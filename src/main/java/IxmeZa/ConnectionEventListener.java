/*
 * Callback interface through which connection events are reported: connect, disconnect, errors,
 * logs, traffic and variable changes.
 */
package IxmeZa;

public interface ConnectionEventListener {
	public abstract void fireConnected(String host, int port, String message);

	public abstract void fireDisconnected(String host, int port, String message);

	/**
	 * The accept array is mutable, so an implementation can write a decision into it for the
	 * caller to read back.
	 */
	public abstract void fireSSLClientAuthentication(String host, byte[] cert, String dn, String signature,
			String hash, boolean[] accept);

	public abstract void fireError(String host, int code, String message);

	public abstract void fireLogs(int elapsed, String host, int port, String message, String[] context, byte[] data);

	public abstract void fireVariableChanged(String name, String oldValue, String newValue);

	public abstract void fireReceived(String host, byte[] data);

	public abstract void fireSent(String host, byte[] data);

	/**
	 * Uses the same accept array for incoming connection requests.
	 */
	public abstract void fireConnectionRequest(String host, int port, boolean[] accept);
}
