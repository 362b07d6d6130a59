package IxmeZa;

/**
 * FunctionException for an invalid rsb:set node; it keeps the offending node.
 * The node is typed Object until the XML node class (XmlNode) exists.
 */
public class SetNodeException extends FunctionException {

	final Object node;

	public SetNodeException(String code, String message, Object node) {
		super(code, message);
		this.node = node;
	}
}
