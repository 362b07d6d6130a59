package IxmeZa;

/**
 * Thrown by rsb:continue to end the current pass of the enclosing loop (rsb:enum or rsb:call).
 * A loop catches it; when none encloses the element it reaches the caller of the script as the
 * error that rsb:continue was used outside a loop.
 */
public class FlowControlException extends FunctionException
{
	/** The rsb:continue element that was run. */
	final XmlElement element;

	public FlowControlException(XmlElement element)
	{
		super("rsb:continue", "rsb:continue can only be used within a enum or call");
		this.element = element;
	}
}
