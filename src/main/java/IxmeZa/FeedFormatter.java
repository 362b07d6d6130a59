package IxmeZa;

/**
 * Turns result items into the text of a response (ResponseWriter appends what it returns).
 */
public interface FeedFormatter
{
	/** The text of one result item; null or empty writes nothing. */
	String formatItem(RssBusItem item) throws FunctionException;

	/** The text written when the request produced no item of its own; null or empty writes nothing. */
	String formatDefault() throws FunctionException;

	/** The text of a whole document built from the item (the request's input) and the named template (null: the default one). */
	String formatDocument(RssBusItem item, String template) throws FunctionException;
}
