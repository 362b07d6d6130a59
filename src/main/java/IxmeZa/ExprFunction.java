package IxmeZa;

public class ExprFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='EXPR ( expression )' desc='Evaluates the mathematical expression.'>"
			+ "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
			+ "<input name='expression' desc='The expression, such as (1 + 2) * 3.' required='true' />"
			+ "<output desc='The value of the expression.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("EXPR", "You must set one parameter.");
		FormatterInfo evaluator;
		try
		{
			// The script's expr formatter evaluates the expression; it is looked up by name because it is
			// built with the script engine.
			evaluator = (FormatterInfo)Class.forName("IxmeZa.ExpressionFormatter").getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw ErrorFactory.create("EXPR", "The expression evaluator is not available.");
		}
		return evaluator.evaluate(new String[0], args);
	}
}
