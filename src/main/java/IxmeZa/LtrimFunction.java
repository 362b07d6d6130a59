/*
 * Formatter whose getInfo returns a fixed descriptor string and whose evaluate checks for exactly
 * one parameter, then hands it to a shared StringFunctions instance with an empty argument array.
 */
package IxmeZa;

public class LtrimFunction extends BaseDateFunction implements FormatterInfo
{

	private static final StringFunctions stringFunctions = new StringFunctions();

	public String getInfo()
	{
		return "<rsb:info title='LTRIM(character_expression)' desc='Returns the character expression with leading blanks removed.'>" + "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
				+ "<input name='character_expression' desc='The character expression.' req='true'/>" + "<output desc='The character expression with leading blanks removed.'/>" + "</rsb:info>";
	}

	@Override
	public String evaluate(String[] pParams) throws FunctionException
	{
		if (pParams.length != 1)
		{
			// Zero parameters, or two or more, end here with the error built by ErrorFactory.
			throw ErrorFactory.create(StringUtils.nameOf(this), "You must set one parameter.", new Object[0]);
		}
		return stringFunctions.evaluate(pParams[0], new String[] {});
	}
}
