package IxmeZa;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The kind of a formatter ("function" for a SQL scalar function, "formatter" for a script value
 * formatter), and the script value formatters by the name in their <rsb:info> title
 * ([rss:attr | name(...)]).
 */
public class FormatterTypes
{
	private static final String[] FORMATTERS = { "AbsFunction2", "AbsolutePathFormatter", "BoldFormatter", "CaptchaFormatter", "CeilFunction",
		"CountSubstringFormatter", "EmptyValueFormatter", "EscapeCharacterFunction", "ExpressionFormatter", "HtmlDecodeFunction", "IfMatchesFunction",
		"IndexOfFormatter", "InsertFunction", "IsSpaceFunction", "LettersOnlyFormatter", "LowercaseFormatter", "Md5HashFormatter", "NumericCheckFunction",
		"PadLeftFunction", "PathDirectoryFormatter", "StringFunctions", "StringSearch", "SubstringFormatter", "ToDateFunction", "TruncateFormatter",
		"UrlEncodeFormatter", "YearFormatter" };

	private static final Pattern TITLE = Pattern.compile("title\\s*=\\s*'\\[[\\w:]+\\s*\\|\\s*(\\w+)");

	private static Hashtable<String, FormatterInfo> byName;

	public static String typeOf(FormatterInfo formatter)
	{
		return formatter instanceof BaseDateFunction ? "function" : "formatter";
	}

	/** The script name of a formatter: the name in its title, or else the one its class name gives. */
	public static String nameOf(FormatterInfo formatter)
	{
		Matcher m = TITLE.matcher(formatter.getInfo());
		return m.find() ? m.group(1).toLowerCase() : StringUtils.getFunctionName(formatter);
	}

	/** The script value formatter of the name (any case), or null. */
	public static synchronized FormatterInfo forName(String name)
	{
		if (byName == null)
		{
			byName = new Hashtable<String, FormatterInfo>();
			for (String type : FORMATTERS)
			{
				try
				{
					FormatterInfo formatter = (FormatterInfo)Class.forName("IxmeZa." + type).getDeclaredConstructor().newInstance();
					byName.put(nameOf(formatter), formatter);
				}
				catch (ReflectiveOperationException | LinkageError e)
				{
					// not in this build
				}
			}
		}
		return name == null ? null : byName.get(name.trim().toLowerCase());
	}

	/**
	 * Formats a value with the formatter's arguments, as a script does ([value | name(args)]). The
	 * formatter bases take (value, args); a formatter implementing FormatterInfo alone gets the
	 * values first and the arguments second (ExpressionFormatter).
	 */
	public static String format(FormatterInfo formatter, String value, String[] args) throws FunctionException
	{
		if (args == null)
			args = new String[0];
		if (formatter instanceof DirectoryFormatterBase)
			return ((DirectoryFormatterBase)formatter).evaluate(value, args);
		return formatter.evaluate(new String[] { value }, args);
	}
}
