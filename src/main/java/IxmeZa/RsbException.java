package IxmeZa;

/** ScriptParseException of the rsb:check and rsb:case elements. */
public class RsbException extends ScriptParseException
{
	public RsbException(String code, String message, XmlElement element)
	{
		super(code, message, element);
	}
}
