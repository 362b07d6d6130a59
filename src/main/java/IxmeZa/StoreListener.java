package IxmeZa;

/**
 * Listener of ProxyStore; the events are those of StoreCallback: onFlags a connection request,
 * onValue a connection set up, onBytes data in, onAltValue a connection closed, onTagged an
 * error, onName a connection ready to send.
 */
public interface StoreListener
{
	void onValue(String key, int index, String value);

	void onFlags(String key, int index, boolean[] flags);

	void onBytes(String key, byte[] data, boolean fin);

	void onAltValue(String key, int index, String value);

	void onTagged(String key, int index, String value);

	void onName(String name);
}
