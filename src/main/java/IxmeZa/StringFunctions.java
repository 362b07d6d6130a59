package IxmeZa;

/** The "ltrim" value formatter: the value without its leading white space. */
public class StringFunctions extends DirectoryFormatterBase
{
	public String getInfo()
	{
		return "<rsb:info title='[rss:attr | ltrim()]' desc='Returns the attribute value with leading white space removed.'>"
			+ "<ns prefix=String         name=http://www.vendor.example/formatters/string />"
			+ "<output desc='The value with leading white space removed.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String value, String[] args) throws FunctionException
	{
		if (value == null)
			return null;
		int start = 0;
		while (start < value.length() && Character.isWhitespace(value.charAt(start)))
			start++;
		return value.substring(start);
	}
}
