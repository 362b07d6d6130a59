package IxmeZa;

public class ContainsFunction extends BaseDateFunction implements FormatterInfo
{
	private static final StringSearch searchEngine = new StringSearch();

	/* return information about the function Formatter */
	public String getInfo() 
	{
		return "<rsb:info title='CONTAINS(expressionToSearch, expressionToFind)' desc='Returns 1 if expressionToFind is found within expressionToSearch; otherwise, 0.'>" +
			"<ns prefix=SqlString         name=http://www.rssbus.com/formatters/string />" +
			"<input name='expressionToSearch' desc='The character expression, typically a column, to search.' req='true'/>" +
			"<input name='expressionToFind' desc='The character expression to find.' req='true'/>" +
			"<output desc='Returns 1 if expressionToFind is found within expressionToSearch; otherwise, 0.' xs:type='int'/>" +
		"</rsb:info>"; 
	}

	/**
	 * Implements the CONTAINS() function.
	 *
	 * @param params - The function parameters.
	 * @return 1 if the second parameter is found within the first; otherwise, 0.
	 * @throws FunctionException
	 */
	@Override
	public String evaluate(String params[]) throws FunctionException 
	{
		if(params.length != 2) throw ErrorFactory.create(StringUtils.nameOf(this), "Two parameters are required.", new Object[0]);
		return searchEngine.evaluate(params[0], new String[] { params[1], "1", "0" });
	}
}
