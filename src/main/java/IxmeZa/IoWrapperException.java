package IxmeZa;

/** Unchecked wrapper of an error (its message is the cause's). */
public class IoWrapperException extends RuntimeException
{
	public IoWrapperException(Throwable cause)
	{
		super(cause.getMessage(), cause);
	}
}
