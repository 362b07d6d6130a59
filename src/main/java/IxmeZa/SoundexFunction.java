package IxmeZa;

public class SoundexFunction extends BaseDateFunction implements FormatterInfo
{
	/** The Soundex digit of each letter A to Z (0: not coded). */
	private static final String CODES = "01230120022455012623010202";

	public String getInfo()
	{
		return "<rsb:info title='SOUNDEX(character_expression)' desc='Returns the four-character Soundex code that represents how the character expression sounds.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='character_expression' desc='The character expression.' required='true' />"
			+ "<output desc='The four-character Soundex code.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1)
			throw ErrorFactory.create("SOUNDEX", "You must set one parameter.");
		if (args[0] == null)
			return null;
		StringBuilder code = new StringBuilder();
		char last = 0;
		for (char c : args[0].toUpperCase().toCharArray())
		{
			if (c < 'A' || c > 'Z')
				continue;
			char digit = CODES.charAt(c - 'A');
			if (code.length() == 0)
				code.append(c);
			else if (c == 'H' || c == 'W')
				continue;
			else if (digit != '0' && digit != last)
				code.append(digit);
			last = digit;
			if (code.length() == 4)
				break;
		}
		if (code.length() == 0)
			return "";
		while (code.length() < 4)
			code.append('0');
		return code.toString();
	}
}
