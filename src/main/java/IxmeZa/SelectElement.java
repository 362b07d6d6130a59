package IxmeZa;

import java.util.Enumeration;

/**
 * The rsb:select element: evaluates its value attribute and runs the first rsb:case child that
 * matches it (RsbCase.matches); the other children do not run.
 */
public class SelectElement implements ScriptHandler
{
	private final XmlElement element;

	private final Expression valueExpr;

	public SelectElement(XmlElement element) throws ScriptParseException
	{
		this.element = element;
		Expression value = null;
		Enumeration e = element.attributes.elements();
		while (e.hasMoreElements())
		{
			XmlAttribute attr = (XmlAttribute)e.nextElement();
			if (!attr.getName().equals("value"))
				throw new ScriptParseException("rsb:select", "Unknown attribute " + attr.getName() + ".", element);
			value = new Expression(attr.getValue(), element);
		}
		if (value == null)
			throw new ScriptParseException("rsb:select", "Attribute value must be specified.", element);
		valueExpr = value;
	}

	public void execute(FeedRequest request) throws FunctionException
	{
		request.beginStep();
		request.setLocation(element.tag);
		String value = valueExpr.evaluate(request);
		Enumeration e = element.getChildren().elements();
		while (e.hasMoreElements())
		{
			Object handler = ((XmlElement)e.nextElement()).rule;
			if (handler instanceof RsbCase && ((RsbCase)handler).matches(value, request))
			{
				((RsbCase)handler).execute(request);
				return;
			}
		}
	}
}
