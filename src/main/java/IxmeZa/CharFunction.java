/*
 * Formatter that turns one integer code into a one-character string, described by getInfo and
 * computed by evaluate.
 */
package IxmeZa;

public class CharFunction extends BaseDateFunction implements FormatterInfo {

	
	public String getInfo() { 
		return "<rsb:info title='CHAR(integer_expression)' desc='Converts the integer ASCII code to the corresponding character.'>" +
				"<ns prefix=SqlString         name=http://www.acme.example/formatters/string />" +
				"<input name='integer_expression' desc='The integer from 0 through 255.' req=true />" +
				"<output desc='The character corresponding to the specified ASCII code. A value of null is returned if the integer is not in the range from 0 to 255.'/>" +
				"</rsb:info>";
	}

	
	@Override
	public String evaluate(String[] params) throws FunctionException
	{
		if (params.length != 1)
			throw new FunctionException("CHAR", ErrorFactory.format("You must set one parameter."));
		// A null argument gives a string holding the single NUL character, not null.
		if (params[0] == null)
			return "\0";
		else
		{
			// The -1 stays when parsing fails, so text that is not a number returns null just like
			// an out-of-range code: "65" gives "A", "256" gives null.
			int num = -1;
			try { num = Integer.parseInt(params[0]);
			} catch (Exception e) {}
			if (num >= 0 && num <= 255)
				return ""+(char)num;
			else
				return null;
		}
	}
	
}
