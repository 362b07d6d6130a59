package IxmeZa;

/** The Expression of an attribute of a conditional element (rsb:check). */
public class AttributeExpression extends Expression
{
	public AttributeExpression(String text, XmlElement element) throws ScriptParseException
	{
		super(text, element);
	}
}
