package IxmeZa;

public interface MessageListener {

	void notifyMessage(int iKind, String sMessage);

	void notifyProgress(long evPos, int evTotal);

	/** Progress of MultipartMessage: percent done and what was done. */
	void notifyProgress(int percentDone, String message);

	/** The encoded or parsed message of MultipartMessage in debug mode. */
	void notifyData(int code, String message, byte[] data);

	/** The HTTP status of MultipartMessage's transfer to or from its url. */
	void notifyCode(int statusCode);
}
