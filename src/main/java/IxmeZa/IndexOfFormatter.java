/*
 * Formatter that returns, as text, the zero-based position of a substring within a value; getInfo
 * describes its parameters.
 */
package IxmeZa;

public class IndexOfFormatter extends BaseFunction implements FormatterInfo
{
	public String getInfo() {
		return (new StringBuilder())
				.append("<rsb:info title='[rss:attr | ").append(StringUtils.nameOf(this)).append("(substring[, integer_startindex]) ]' desc='Returns the lowest zero-based index at which the substring is found in the attribute value.'>")
				.append("<ns prefix=String         name=http://www.vendor.example/formatters/string />")
				.append("<input name='substring' desc='The string to search for in the attribute value.' required='true' />")
				.append("<input name='startindex' desc='The optional index at which to start the search.' default='0' />")
				.append("<output desc='The index at which the substring is found.  If the substring is not found, -1 is returned.'/>")
				.append("</rsb:info>").toString();
	}

	@Override
	public String format(final String value, final String[] params) throws FunctionException {
		if (params.length < 1)
		{
			// The substring parameter is required; with none, a FunctionException names this
			// formatter.
			throw new FunctionException(StringUtils.nameOf(this), "You must set at least one parameter.");
		}
		// The optional second parameter is the start index; when absent, toInt's fallback makes it
		// 0.
		int startIndex = (params.length > 1) ? StringUtils.toInt(params[1], 0) : 0;
		// Clamped to 0 through length - 1: "abc" with start 9 becomes 2, and an empty value gives
		// -1, then 0 after the max. A missing substring returns "-1".
		startIndex = Math.min(startIndex, value.length() - 1);
		startIndex = Math.max(startIndex, 0);
		return StringUtils.fromInt(value.indexOf(params[0], startIndex));
	}
}
