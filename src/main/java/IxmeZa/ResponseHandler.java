/*
 * Callbacks that a caller implements to receive status, streamed data, records, messages, errors
 * and completion while a response is processed.
 */
package IxmeZa;

public interface ResponseHandler {	
	void onStatus(int code, String message);

	void onEntry(String type, int size, String name); 

	void onData(byte[] buf, boolean last);

	void onFailure(int code, String message);

	void onRecoverable(int code, String message);

	void onComplete();

	void onRecord(byte[] record, String type, String command, String args, boolean[] expected);

	void onMessage(String json);
}
