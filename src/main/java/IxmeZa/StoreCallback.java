package IxmeZa;

/**
 * Owner side of a StoreEngine (ProxyStore): the server's events under the facade's names.
 * notifyFlags: a connection request (remote host, port, accept[0]); notifyValue: a connection is
 * set up (id, status, text); notifyBytes: data in (id, data, whole line); notifyAltValue: a
 * connection closed (id, status, text); notifyTagged: an error (id, code, text); notifyName: a
 * connection can take data (id).
 */
public interface StoreCallback
{
	void notifyValue(String key, int index, String value);

	void notifyFlags(String key, int index, boolean[] flags);

	void notifyBytes(String key, byte[] data, boolean fin);

	void notifyAltValue(String key, int index, String value);

	void notifyTagged(String key, int index, String value);

	void notifyName(String name);
}
