/*
 * Formatter returning its first parameter, default "true", when the input is non-empty and made
 * only of whitespace. Otherwise it returns its second parameter, default "false". getInfo
 * describes this usage in markup.
 */
package IxmeZa;

public class IsSpaceFunction extends DirectoryFormatterBase implements
		FormatterInfo
{

	public String getInfo()
	{
		return "<rsb:info title='[rss:attr | isspace([ifspace][, ifnotspace])]' desc='Return true (or ifspace) if there are only white-space characters in the attribute value and there is at least one character, false (or ifnotspace) otherwise.'><ns prefix=String         name=http://www.formatters.example/formatters/string /><input name='ifspace' desc='The optional value returned if the attribute value is a space.' default= 'true' /><input name='ifnotspace' desc='The optional value returned if the attribute value is not a space.' default= 'false' /><output desc='The string true/false or ifspace/ifnotspace as described.'/></rsb:info>";
	}

	@Override
	public String evaluate(final String input, final String[] parameters)
			throws ProtocolException
	{
		String ifspace = "true";
		String ifnotspace = "false";
		// Either parameter may be missing independently; one parameter overrides only the space
		// result.
		if (parameters != null && parameters.length > 0)
		{
			ifspace = parameters[0];
		}
		if (parameters != null && parameters.length > 1)
		{
			ifnotspace = parameters[1];
		}
		// Null or empty input counts as not space, so "" yields ifnotspace.
		if (ReflectionUtil.isNullOrEmpty(input))
			return ifnotspace;

		int i;
		// Stops at the first non-whitespace character. For example, " \t" runs i to 2, the length,
		// and gives ifspace, while " a" stops at 1 and gives ifnotspace.
		for (i = 0; i < input.length(); i++)
		{
			if (!Character.isWhitespace(input.charAt(i)))
			{
				break;
			}
		}

		if (i < input.length())
			return ifnotspace;
		else
			return ifspace;
	}
}
