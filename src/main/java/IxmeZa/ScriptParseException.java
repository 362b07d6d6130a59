package IxmeZa;

/**
 * FunctionException for a script element that cannot be parsed; it keeps the offending element.
 * The element is typed Object until the script element class (ScriptXmlElement) exists.
 */
public class ScriptParseException extends FunctionException {

	final Object element;

	public ScriptParseException(String code, String message, Object element) {
		super(code, message);
		this.element = element;
	}
}
