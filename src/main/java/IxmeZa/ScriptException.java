package IxmeZa;

/** ScriptParseException of the rsb:else element and the script node checks (ScriptNodes). */
public class ScriptException extends ScriptParseException
{
	public ScriptException(String code, String message, XmlElement element)
	{
		super(code, message, element);
	}
}
