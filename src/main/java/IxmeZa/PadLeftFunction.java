/*
 * Formatter that right-pads the attribute string to a requested width. It also supplies a markup
 * description of its parameters through getInfo.
 */
package IxmeZa;

/**
 * Formatter that left-justifies a string by padding it on the right.
 */

public class PadLeftFunction extends BaseFunction implements FormatterInfo {
	/**
	 * Describes the formatter's name, width and padding-character inputs, and its output, for
	 * callers that list the formatters.
	 */
	public String getInfo() {
		return "<rsb:info title='[rss:attr | " + StringUtils.functionName(this) + 
		"(integer_width[, character])]' "+
		"desc='Returns the attribute value left-justified in a string of length specified by the first parameter. "+
		"Padding is done using the fillchar specified by the second parameter.'>"+
		"<ns prefix=String         name=http://www.formatters.example/formatters/string />"+
		"<input name='width'     desc='The total width of the output string.' required='true'/>"+
		"<input name='character' desc='The optional character used for padding. The default is a space.' default=' ' />"+
		"<output desc='The string left justified with the required padding.  The original string is returned if the requested width is less than length of the attribute.'/>"+
		"</rsb:info>";
	}

	@Override
	public String format(String sin, String[] args) throws FunctionException {
		// Parameter Validation
		if (args.length < 1)
			throw new FunctionException(StringUtils.functionName(this), "You must set at least one parameter.");
		
		// Parse out method parameters
		char padchar = ' ';
		// Only the first character of the second argument is used; an empty second argument makes
		// charAt throw.
		if (args.length > 1)
			padchar = args[1].charAt(0);
		// The width comes from the first argument, with 0 given as the fallback, so a width at or
		// below the string length returns the input unchanged.
		int w = StringUtils.parseInt(args[0], 0);
		
		// Do the padding
		if (sin.length() < w) {
			// Appends the padding character until the width is reached; for example, "ab" with
			// width 5 and '*' gives "ab***".
			int pad = w - sin.length();
			String padstring = "";
			for (int i = 0; i < pad; i++)
				padstring += padchar;
			return sin + padstring;
		}
		return sin;
	}
}
