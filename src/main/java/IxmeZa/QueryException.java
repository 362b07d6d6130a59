package IxmeZa;

/**
 * Error of a statement of the MySQL remoting, with a numeric code (as StatusException has, but
 * unchecked): 2 and 3 are errors of the request, -1 is an unsupported statement or function.
 */
public class QueryException extends RuntimeException
{
	private final int code;

	public QueryException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	public int getErrorCode()
	{
		return code;
	}
}
