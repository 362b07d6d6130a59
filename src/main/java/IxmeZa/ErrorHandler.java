package IxmeZa;

/**
 * Owner of a UDP time client that wants its errors (code and message).
 */
public interface ErrorHandler
{
	void handleError(int errorCode, String errorMessage);
}
