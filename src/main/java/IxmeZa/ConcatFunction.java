package IxmeZa;

public class ConcatFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='CONCAT(string_value1, string_value2[, string_valueN])' desc='Returns the string that results from joining two or more string values; null values are joined as empty strings.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='string_value1' desc='The first string.' required='true' />"
			+ "<input name='string_value2' desc='The second string.' required='true' />"
			+ "<input name='*' desc='The further strings.' />"
			+ "<output desc='The joined string.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length < 2)
			throw ErrorFactory.create("CONCAT", "You must set at least two parameters.");
		StringBuilder result = new StringBuilder();
		for (String value : args)
			if (value != null)
				result.append(value);
		return result.toString();
	}
}
