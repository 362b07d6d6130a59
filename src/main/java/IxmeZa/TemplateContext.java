package IxmeZa;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A script (template) compiled for running, and the context of its compilation. The document
 * element holds the script (e.g. <rsb:script>; an rsb:connector is itself built, and takes in the
 * operations built inside it, see ElementContainer); each rsb: element inside it gets the handler
 * class its name maps to, built from the element and kept in the element's rule slot, children
 * after their parent and siblings in document order. An rsb:else is handed to the conditional
 * element before it (ConditionalElement.setElse) and so runs only through it. Elements without
 * the rsb: prefix are markup: they and their content get no handler. An unknown rsb: element is
 * refused, and so is rsb:break: no loop element (rsb:enum, rsb:call) exists to hold it.
 *
 * execute runs the handlers of the document element's children in order against a request (or
 * the document element's own handler when it has one).
 */
public class TemplateContext
{
	private static final Hashtable<String, Class> handlers = new Hashtable<String, Class>();

	static
	{
		handlers.put("rsb:set", SetNode.class);
		handlers.put("rsb:check", RsbCheckElement.class);
		handlers.put("rsb:else", ElseElement.class);
		handlers.put("rsb:select", SelectElement.class);
		handlers.put("rsb:case", RsbCase.class);
		handlers.put("rsb:continue", ContinueOperation.class);
		handlers.put("rsb:connector", ConnectorElement.class);
	}

	private final XmlElement root;

	/** The element being compiled; errors of the compilation point at it. */
	XmlElement element;

	public TemplateContext(String script) throws FunctionException
	{
		XmlParser parser = new XmlParser(null, null);
		parser.setStrict(true);
		parser.setIgnoreWhitespace(true);
		parser.parse(script);
		root = parser.root;
		if (handlers.containsKey(root.getName()))
			compile(root);
		else
			compileChildren(root);
	}

	/** Runs the script in the request. */
	public void execute(FeedRequest request) throws FunctionException
	{
		if (root.rule != null)
		{
			((ScriptHandler)root.rule).execute(request);
			return;
		}
		Enumeration e = root.getChildren().elements();
		while (e.hasMoreElements())
		{
			ScriptHandler handler = (ScriptHandler)((XmlElement)e.nextElement()).rule;
			if (handler != null)
				handler.execute(request);
		}
	}

	private void compileChildren(XmlElement parent) throws FunctionException
	{
		Enumeration e = parent.getChildren().elements();
		while (e.hasMoreElements())
			compile((XmlElement)e.nextElement());
	}

	private void compile(XmlElement el) throws FunctionException
	{
		element = el;
		String name = el.getName();
		if (name.equals("rsb:break"))
			throw new BreakOutsideException(this);
		Class type = handlers.get(name);
		if (type == null)
		{
			if (name.startsWith("rsb:"))
				throw new ScriptParseException(name, "Unknown element " + name + ".", el);
			return;
		}
		Object handler = create(type, el);
		if (handler instanceof ElseElement)
			((ConditionalElement)el.previousSibling().rule).setElse((ElseElement)handler);
		else
			el.rule = handler;
		compileChildren(el);
		if (handler instanceof ElementContainer)
			for (int i = 0; i < el.size(); i++)
				((ElementContainer)handler).addSubElement((XmlElement)el.elementAt(i));
	}

	private static Object create(Class type, XmlElement el) throws FunctionException
	{
		try
		{
			return type.getDeclaredConstructor(XmlElement.class).newInstance(el);
		}
		catch (InvocationTargetException e)
		{
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException)e.getCause();
			throw new ScriptParseException(el.getName(), ProviderException.messageOf(e.getCause()), el);
		}
		catch (ReflectiveOperationException e)
		{
			throw new ScriptParseException(el.getName(), "No handler can be built for " + el.getName() + ": " + e, el);
		}
	}
}
