package IxmeZa;

/** FunctionException thrown by a formatter (code: the formatter's name). */
public class FormatterException extends FunctionException
{
	public FormatterException(String code, String message)
	{
		super(code, message);
	}
}
