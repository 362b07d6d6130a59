package IxmeZa;

import java.util.Enumeration;

/**
 * Base of the conditional script elements (rsb:check): the children run when the condition holds,
 * else the rsb:else element that follows, if any (TemplateContext attaches it as elseElement). An
 * rsb:else may only follow a conditional element.
 *
 * The condition reads the attribute attrExpr names from the item itemExpr names (the current item
 * without one; "item.attr" names both) and applies the operator: "hasvalue" holds when the
 * attribute is present with a non-empty value.
 */
public abstract class ConditionalElement implements ScriptHandler
{
	/** The element this handler was built from. */
	protected XmlElement node;

	/** The rsb:else that follows the element, or null. */
	protected ScriptHandler elseElement;

	protected Expression attrExpr;

	protected Expression itemExpr;

	/** The value the attribute is compared with, for operators that take one. */
	protected Expression compareExpr;

	/** The action attribute as written (kept for the element's users, the condition does not read it). */
	protected String action;

	protected String operator;

	/** Attaches the rsb:else run when the condition does not hold. */
	public void setElse(ScriptHandler elseHandler)
	{
		elseElement = elseHandler;
	}

	public void execute(FeedRequest request) throws FunctionException
	{
		request.beginStep();
		request.setLocation(node.tag);
		if (holds(request))
			executeChildren(request);
		else if (elseElement != null)
			elseElement.execute(request);
	}

	/** True when the condition holds in the request. */
	protected boolean holds(FeedRequest request) throws FunctionException
	{
		String attr = attrExpr == null ? "" : attrExpr.evaluate(request);
		ConnectionSettings2 item;
		int dot = attr.indexOf('.');
		if (itemExpr != null)
			item = request.findItem(itemExpr.evaluate(request));
		else if (dot > 0)
		{
			item = request.findItem(attr.substring(0, dot));
			attr = attr.substring(dot + 1);
		}
		else
			item = request.getCurrentItem();
		String value = item == null ? null : item.get(attr);
		if ("hasvalue".equals(operator))
			return value != null && value.length() > 0;
		throw new IcfFunctionException(node.getName(), "Unknown operator " + operator + ".");
	}

	/** Runs the handlers of the element's children in order. */
	protected void executeChildren(FeedRequest request) throws FunctionException
	{
		Enumeration e = node.getChildren().elements();
		while (e.hasMoreElements())
		{
			ScriptHandler handler = (ScriptHandler)((XmlElement)e.nextElement()).rule;
			if (handler != null)
				handler.execute(request);
		}
	}
}
