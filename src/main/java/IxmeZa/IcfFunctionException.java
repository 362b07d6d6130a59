package IxmeZa;

/** FunctionException of a conditional element (rsb:check) while it runs. */
public class IcfFunctionException extends FunctionException
{
	public IcfFunctionException(String code, String message)
	{
		super(code, message);
	}
}
