package IxmeZa;

/** Events of MailMessage: SMTP replies, errors, progress of the message transfer and log lines. */
interface MailEventListener
{
	/** A reply to the command name (the verb sent, or "" for the greeting). */
	void onStatus(String name, int statusCode, String statusLine);

	void onError(int errorCode, String description);

	void onStartTransfer(int direction);

	/** offset bytes of the message sent so far, percent of its size. */
	void onTransfer(int direction, long offset, int percent);

	void onEndTransfer(int direction);

	void onLog(int level, String message);
}
