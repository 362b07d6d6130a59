package IxmeZa;

/** Unchecked wrapper of an error: it keeps the cause, its message and (for a FunctionException) its code. */
public class IoWrapperException extends FunctionException
{
	public IoWrapperException(Throwable cause)
	{
		super(cause instanceof FunctionException ? ((FunctionException)cause).getErrorCode() : "", cause.getMessage());
		initCause(cause);
	}
}
