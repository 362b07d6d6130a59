package IxmeZa;

import java.util.List;

public class JsonExtractFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='JSON_EXTRACT(json, jsonpath)' desc='Selects a value in a JSON document. The path to the value is specified in the jsonpath argument. An object or array is returned as JSON; several values as a JSON array.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='json' desc='The JSON document.' required='true' />"
			+ "<input name='jsonpath' desc='The JSONPath of the value, such as $.items[0].name.' required='true' />"
			+ "<output desc='The selected value, or null when nothing is selected.' xs:type='string'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2)
			throw ErrorFactory.create("JSON_EXTRACT", "Two parameters are required.");
		if (args[0] == null || args[1] == null)
			return null;
		List<Object> nodes = JsonPathSelector.select(args[0], args[1]);
		if (nodes.isEmpty())
			return null;
		return JsonPathSelector.toText(nodes.size() == 1 ? nodes.get(0) : nodes);
	}
}
