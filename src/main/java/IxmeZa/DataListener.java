package IxmeZa;

/**
 * Takes the data blocks and messages a CallbackForwarder passes on; the first argument names the
 * channel they came from ("" for the default one).
 */
public interface DataListener
{
	void deliver(String channel, byte[] data, String type, String sourceType, String compression, boolean[] flags);

	void deliver(String channel, String message);
}
