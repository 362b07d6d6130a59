/*
 * Formatter that parses the input as a date and formats it again. Parameter 0 is the output format
 * and parameter 1 the input format; getInfo describes this usage in markup.
 */
package IxmeZa;

public class ToDateFunction extends DirectoryFormatterBase implements
		FormatterInfo
{

	public String getInfo()
	{
		return "<rsb:info title='[rss:attr | todate([outputformat][,inputformat])]' desc='Returns the date specified by the attribute value formatted as specified by the parameter if one was provided.'><ns prefix='Date'           name=http://www.formatters.example/formatters/date /><input name='outputformat' desc='The optional output format specifier. Valid specifiers include d (short date pattern), D (long date pattern), f (long date/short time pattern), F (long date/time pattern), g (general short date/time pattern), G (general short date/long time pattern), r or R (RFC1123 pattern), s (sortable date/time pattern), t (short time pattern), T (long time pattern), file (Windows file time), MM/dd/yy, etc.' default=' ' /><input name='inputformat' desc='The optional input format specifier. Default is autodetected.'/><output desc='The current system date formatted as specified.'/></rsb:info>";
	}

	@Override
	public String evaluate(final String input, final String[] parameters)
			throws ProtocolException
	{
		try
		{
			String outFmt = null;
			String inFmt = null;

			if (parameters != null)
			{
				if (parameters.length > 0)
					outFmt = parameters[0];

				if (parameters.length > 1)
					inFmt = parameters[1];

				// An empty output format falls back to the input format. For example, parameters
				// {"", "MM/dd/yy"} parse and format with MM/dd/yy, so the date keeps its shape.
				if (ReflectionUtil.isNullOrEmpty(outFmt))
					outFmt = inFmt;
			}

			// Parsing uses the current context and a null input format when none was given; the
			// output format may also still be null here.
			DateTime dt = ReflectionUtil.parseDate(input, UrbContext.getCurrent(), inFmt);
			return dt.format(outFmt);
		}
		catch (Exception e)
		{
			throw new ProtocolException(ReflectionUtil.getTypeName(this),
					ReflectionUtil.getMessage(e));
		}
	}

}
