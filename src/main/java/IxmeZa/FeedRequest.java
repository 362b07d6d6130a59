package IxmeZa;

import java.util.Hashtable;

/**
 * The script runtime context of a request. This part holds the value formatters scripts call by
 * name ([attr | name(args)]); SqlFunctionRegistry offers them as custom SQL functions.
 */
public class FeedRequest
{
	private static final Hashtable<String, FormatterInfo> formatters = new Hashtable<String, FormatterInfo>();

	/** Makes a formatter callable under its script name (StringUtils.getFunctionName). */
	public static void registerFormatter(FormatterInfo formatter)
	{
		formatters.put(StringUtils.getFunctionName(formatter), formatter);
	}

	/** The formatter of the name (any case), or null. */
	public FormatterInfo findFormatter(String name)
	{
		return name == null ? null : formatters.get(name.toLowerCase());
	}
}
