/*
 * Implements SUBSTRING(expression, start, length) with a one-based start: out-of-range or
 * unparseable starts are clamped, while a missing or negative length is rejected.
 */
package IxmeZa;

/**
 * A formatter function.
 */
public class SubstringFunction extends BaseDateFunction implements FormatterInfo
{
	/** This is the definition of the function. */
	public String getInfo() 
	{ 
		return("<rsb:info title='SUBSTRING(expression,integer_start,integer_length)' desc='Returns the part of the string with the specified length; starts at the specified index.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='expression' desc='The character string.' req='true' /><input name='start' desc='The positive integer that specifies the start index of characters to return.' req='true'/><input name='length' desc='The positive integer that specifies how many characters will be returned.' req='true'/><output desc='The part of the string.'/></rsb:info>");
	}

	/** Formats the given arguments as a string. */
	@Override
	public String evaluate(String args[]) throws ProtocolException
	{ 
		// Exactly three arguments are required.
		if (args == null || args.length != 3)
		{
			throw ErrorFactory.create(
				StringUtils.className(this), 
				"You must set three parameters.");
		}
		
		// If the parameter was null, just return null.
		if (args[0] == null) return (null);
		
		String value = args[0];
		
		int start = -1;
		try
		{
			start = Integer.parseInt(args[1]);
			// Converts the one-based start to a zero-based index; e.g. "2" becomes 1.
			start--;
		}
		catch (Exception ignore)
		{
		}
		// A start of 0, a negative start or unparseable text all begin at the first character.
		if (start < 0) start = 0;
		// A start past the end, e.g. "4" on "abc", returns an empty string before the length is
		// checked.
		if (start >= value.length())
		{
			return ("");
		}
		
		int length = -1;
		try
		{
			length = Integer.parseInt(args[2]);
		}
		catch (Exception ignore)
		{
		}
		// Length text that fails to parse stays -1 and is rejected here; 0 is accepted and yields
		// an empty string.
		if (length < 0)
		{
			throw ErrorFactory.create(
				StringUtils.className(this), 
				"You must specify a positive number for the length.");
		}
		
		// The end is capped at the string length; e.g. ("abcdef", "2", "3") gives "bcd" and
		// ("abcdef", "5", "10") gives "ef".
		return value.substring(start, Math.min(value.length(), start+length));
	}

}
