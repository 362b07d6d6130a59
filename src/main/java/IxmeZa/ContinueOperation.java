package IxmeZa;

/**
 * An object representing the rsb:continue element.
 */
public class ContinueOperation implements ScriptHandler {

    /**
     * Constucts a new instance of this class from an XML DOM Element.
     * 
     * @param elem
     *            The Element for this object.
     */
    public ContinueOperation(XmlElement elem) throws ScriptSyntaxException {
        // Set the DOM element.
        element = elem;

        // Attribute validation.
        if (elem.attributes != null && elem.attributes.size() != 0) {
            throw new ScriptSyntaxException("rsb:continue",
                    "rsb:continue should not have any attributes.", element);
        }
    }

    /**
     * Processes this element.
     * 
     * @param context
     *            The FeedRequest.
     */
    public void execute(FeedRequest context) throws FlowControlException {
        context.beginStep();
        context.setLocation(element.tag);
        throw new FlowControlException(element);
    }

    /**
     * The DOM Element for this object.
     */
    private XmlElement element;
}
