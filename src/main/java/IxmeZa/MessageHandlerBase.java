package IxmeZa;

/**
 * A MessageHandler that ignores every message; subclasses override the reports they want.
 */
class MessageHandlerBase implements MessageHandler
{
	public void onMessage(int level, String message)
	{
	}

	public void onMessageWithCode(String source, int code, String message)
	{
	}

	public void onWarning(int code, String warning)
	{
	}

	public void onError(int err, String message)
	{
	}
}
