package IxmeZa;

public class JsonMinFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='JSON_MIN(json, jsonpath)' desc='Gets the minimum value in a JSON array within a JSON object. The path to the array is specified in the jsonpath argument. Return value is numeric or null.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='json' desc='The JSON document to compute.' required='true' />"
			+ "<input name='jsonpath' desc='The JSONPath used to select the nodes. [x], [2..], [..8] or [1..12] are accepted. [x] selects all nodes.' />"
			+ "<output desc='The minimum of the selected values.' xs:type='double'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length < 1)
			throw ErrorFactory.create("JSON_MIN", "You must set at least one parameter.");
		if (args[0] == null)
			return null;
		Double min = null;
		for (Object item : JsonPathSelector.selectValues(args))
			if (item != null && (min == null || JsonSumFunction.number(item) < min))
				min = JsonSumFunction.number(item);
		return min == null ? null : StringUtils.formatDouble(min);
	}
}
