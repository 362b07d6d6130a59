/*
 * Builds an rsb:check element from a script node's attributes and runs the node's children
 * conditionally. The constructor reads attr, item, action and value, and rejects any other
 * attribute name. It requires attr or value, and refuses value together with attr. Without value,
 * execute uses the inherited ConditionalElement behaviour.
 */
package IxmeZa;

import java.util.Enumeration;

class RsbCheckElement extends ConditionalElement
{
	public RsbCheckElement(XmlElement node) throws RsbException
	{
		this.node = node;
		elseElement = null;

		int i = 0;
		Enumeration enumeration = this.node.attributes.elements();
		while (enumeration.hasMoreElements())
		{
			XmlAttribute attr = (XmlAttribute) enumeration.nextElement();

			String attrName = attr.getName();
			String attrValue = attr.getValue();

			if (attrName.equalsIgnoreCase("attr")) //$NON-NLS-1$
			{
				attrExpr = new AttributeExpression(attrValue, this.node);
			}
			else if (attrName.equalsIgnoreCase("item")) //$NON-NLS-1$
			{
				itemExpr = new AttributeExpression(attrValue, this.node);
			}
			else if (attrName.equalsIgnoreCase("action")) //$NON-NLS-1$
			{
				action = attrValue;
			}
			else if (attrName.equalsIgnoreCase("value")) //$NON-NLS-1$
			{
				this.valueExpr = new AttributeExpression(attrValue, this.node);
			}
			else
			{
				throw new RsbException("rsb:check", "Unknown attribute " //$NON-NLS-1$ //$NON-NLS-2$
						+ attrName + ".", //$NON-NLS-1$
						this.node);
			}
			i++;
		}

		// The operator is fixed to hasvalue after parsing, so no attribute can change it.
		operator = "hasvalue"; //$NON-NLS-1$

		if (attrExpr == null && this.valueExpr == null)
		{
			throw new RsbException("rsb:check", //$NON-NLS-1$
					"Attribute 'attr' or 'value' must be specified for rsb:check.", //$NON-NLS-1$
					this.node);
		}

		if (this.valueExpr != null && (attrExpr != null || compareExpr != null))
		{
			throw new RsbException("rsb:check", //$NON-NLS-1$
					"If 'value' is specified 'attr' may not be specfied in rsb:check.", //$NON-NLS-1$
					this.node);
		}

	}

	@Override
	public void execute(FeedRequest sh) throws IcfFunctionException
	{

		// With no value expression, the check is left to the inherited logic using attr, item and
		// the hasvalue operator.
		if (this.valueExpr == null)
		{
			super.execute(sh);
		}
		else
		{
			String actual = this.valueExpr.evaluate(sh);
			// An empty result or "false" in any case, such as "FALSE", takes the else branch. Any
			// other text, even "0", runs the children.
			if (actual.equals("") || actual.equalsIgnoreCase("false")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				if (elseElement != null)
				{
					elseElement.execute(sh);
				}
			}
			else
			{
				Enumeration e = node.getChildren().elements();
				while (e.hasMoreElements())
				{
					XmlElement child = ((XmlElement) e.nextElement());
					// Children that have no script element attached are skipped.
					ScriptHandler icfElement = (ScriptHandler) (child.rule);
					if (icfElement != null)
					{
						icfElement.execute(sh);
					}
				}
			}
		}
	}

	private AttributeExpression valueExpr = null;
}
