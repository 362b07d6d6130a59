package IxmeZa;

/** ScriptParseException of the rsb:continue element. */
public class ScriptSyntaxException extends ScriptParseException
{
	public ScriptSyntaxException(String code, String message, XmlElement element)
	{
		super(code, message, element);
	}
}
