package IxmeZa;

/**
 * Receives data blocks with their type, source type and compression, and text messages.
 */
public interface DataCallback
{
	void onData(byte[] data, String type, String sourceType, String compression, boolean[] flags);

	void onMessage(String message);
}
