package IxmeZa;

public class JsonCountFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='JSON_COUNT(json, jsonpath)' desc='Counts the values of a JSON array within a JSON object. The path to the array is specified in the jsonpath argument.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='json' desc='The JSON document.' required='true' />"
			+ "<input name='jsonpath' desc='The JSONPath used to select the nodes. [x], [2..], [..8] or [1..12] are accepted. [x] selects all nodes.' />"
			+ "<output desc='The number of selected values.' xs:type='int'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length < 1)
			throw ErrorFactory.create("JSON_COUNT", "You must set at least one parameter.");
		if (args[0] == null)
			return null;
		return "" + JsonPathSelector.selectValues(args).size();
	}
}
