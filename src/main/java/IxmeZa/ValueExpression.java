package IxmeZa;

/** The Expression of the value attribute of rsb:case. */
public class ValueExpression extends Expression
{
	public ValueExpression(String text, XmlElement element) throws ScriptParseException
	{
		super(text, element);
	}
}
