package IxmeZa;

/**
 * The handler of one script element (rsb:set, rsb:check, rsb:case, ...). TemplateContext builds
 * one for each element of a script and keeps it in the element's rule slot; an element runs the
 * handlers of its children in document order, skipping children that have none.
 */
public interface ScriptHandler
{
	void execute(FeedRequest request);
}
