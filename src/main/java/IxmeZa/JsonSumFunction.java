package IxmeZa;

public class JsonSumFunction extends BaseDateFunction implements FormatterInfo
{
	/** The number of a selected value (0 for null). */
	static double number(Object item)
	{
		try
		{
			return item == null ? 0.0D : Double.parseDouble((String)item);
		}
		catch (NumberFormatException e)
		{
			throw new ConnectorException("The value " + item + " is not a numeric.");
		}
	}

	public String getInfo()
	{
		return "<rsb:info title='JSON_SUM(json, jsonpath)' desc='Computes the sum of the numeric values of a JSON array within a JSON object. The path to the array is specified in the jsonpath argument. Return value is numeric or null.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='json' desc='The JSON document to compute.' required='true' />"
			+ "<input name='jsonpath' desc='The JSONPath used to select the nodes. [x], [2..], [..8] or [1..12] are accepted. [x] selects all nodes.' />"
			+ "<output desc='The sum of the selected values.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length < 1)
			throw ErrorFactory.create("JSON_SUM", "You must set at least one parameter.");
		if (args[0] == null)
			return null;
		double sum = 0.0D;
		for (Object item : JsonPathSelector.selectValues(args))
			sum += number(item);
		return StringUtils.formatDouble(sum);
	}
}
