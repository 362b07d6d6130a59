package IxmeZa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * Static string utilities of the script formatters, SQL functions and connectors: empty checks
 * and defaults, lenient parsing, number formatting, escaping, paths, and the script name of a
 * function object.
 */
public class StringUtils
{
	/** The line separator of this system. */
	public static final String LINE_BREAK = System.getProperty("line.separator", "\r\n");

	public StringUtils()
	{
	}

	// ---- empty checks and defaults ----

	/** True for null or "". */
	public static boolean isEmpty(String text)
	{
		return text == null || text.length() == 0;
	}

	public static boolean isNullOrEmpty(String text)
	{
		return isEmpty(text);
	}

	/** True for null, "" or only whitespace. */
	public static boolean isBlank(String text)
	{
		return text == null || text.trim().length() == 0;
	}

	/** The text, or defaultValue when the text is null or "". */
	public static String orDefault(String text, String defaultValue)
	{
		return isEmpty(text) ? defaultValue : text;
	}

	public static String valueOrDefault(String text, String defaultValue)
	{
		return orDefault(text, defaultValue);
	}

	public static String defaultString(String text, String defaultValue)
	{
		return orDefault(text, defaultValue);
	}

	// ---- name of a function object ----

	/**
	 * The script name of a formatter or function object, taken from its class name: trailing
	 * digits and a "Function" or "Formatter" suffix are dropped and the rest is lowercased
	 * (HtmlDecodeFunction gives "htmldecode", AbsFunction2 gives "abs").
	 */
	public static String getFunctionName(Object function)
	{
		if (function == null)
			return "";
		Class<?> type = function.getClass();
		String name = type.getSimpleName();
		if (name.length() == 0)
			name = type.getName().substring(type.getName().lastIndexOf('.') + 1);
		int end = name.length();
		while (end > 1 && Character.isDigit(name.charAt(end - 1)))
			end--;
		name = name.substring(0, end);
		String[] suffixes = { "Function", "Formatter" };
		for (int i = 0; i < suffixes.length; i++)
			if (name.endsWith(suffixes[i]) && name.length() > suffixes[i].length())
				name = name.substring(0, name.length() - suffixes[i].length());
		return name.toLowerCase(Locale.ROOT);
	}

	public static String nameOf(Object function)
	{
		return getFunctionName(function);
	}

	public static String functionNameOf(Object function)
	{
		return getFunctionName(function);
	}

	public static String functionName(Object function)
	{
		return getFunctionName(function);
	}

	public static String getTypeName(Object function)
	{
		return getFunctionName(function);
	}

	public static String className(Object function)
	{
		return getFunctionName(function);
	}

	public static String getClassName(Object function)
	{
		return getFunctionName(function);
	}

	public static String getName(Object function)
	{
		return getFunctionName(function);
	}

	public static String getFormatterName(Object function)
	{
		return getFunctionName(function);
	}

	// ---- parsing with defaults ----

	/** "true", "yes", "on", "1" (any case) give true; "false", "no", "off", "0" give false; else the default. */
	public static boolean toBoolean(String text, boolean defaultValue)
	{
		if (text == null)
			return defaultValue;
		String t = text.trim().toLowerCase(Locale.ROOT);
		if (t.equals("true") || t.equals("yes") || t.equals("on") || t.equals("1"))
			return true;
		if (t.equals("false") || t.equals("no") || t.equals("off") || t.equals("0"))
			return false;
		return defaultValue;
	}

	/** The integer value of the text (a decimal value is truncated), or the default when there is none. */
	public static int toInt(String text, int defaultValue)
	{
		if (text == null)
			return defaultValue;
		String t = text.trim();
		try
		{
			return Integer.parseInt(t);
		}
		catch (NumberFormatException e)
		{
			try
			{
				double d = Double.parseDouble(t);
				return Double.isNaN(d) ? defaultValue : (int) d;
			}
			catch (NumberFormatException e2)
			{
				return defaultValue;
			}
		}
	}

	public static int toInt(String text)
	{
		return toInt(text, 0);
	}

	public static int parseInt(String text, int defaultValue)
	{
		return toInt(text, defaultValue);
	}

	/** The integer value of the text; throws NumberFormatException when it is not one. */
	public static int parseInt(String text)
	{
		if (text == null)
			throw new NumberFormatException("null");
		return Integer.parseInt(text.trim());
	}

	/** The number value of the text, or the default when there is none. */
	public static double parseDouble(String text, double defaultValue)
	{
		if (text == null)
			return defaultValue;
		try
		{
			return Double.parseDouble(text.trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	// ---- formatting ----

	public static String fromInt(int value)
	{
		return Integer.toString(value);
	}

	public static String valueOf(int value)
	{
		return fromInt(value);
	}

	/** "true" or "false". */
	public static String fromBoolean(boolean value)
	{
		return value ? "true" : "false";
	}

	/** The number in plain notation without a trailing ".0" (3.0 gives "3", 2.50 gives "2.5"). */
	public static String formatNumber(double value)
	{
		if (Double.isNaN(value) || Double.isInfinite(value))
			return Double.toString(value);
		if (value == 0)
			return "0";
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	public static String formatDouble(double value)
	{
		return formatNumber(value);
	}

	// ---- splitting, comparing, replacing ----

	/** The parts of text between the separator chars; with trim, each part is trimmed. Null gives no parts. */
	public static String[] split(String text, boolean trim, char separator)
	{
		return ByteEncoder.split(text, String.valueOf(separator), trim);
	}

	/** The parts of text between the occurrences of the literal separator. Null gives no parts. */
	public static String[] split(String text, String separator)
	{
		return ByteEncoder.split(text, separator);
	}

	/** Case-sensitive comparison (two nulls are equal). */
	public static boolean areEqual(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	/** Case-insensitive comparison of names (two nulls match). */
	public static boolean matches(String a, String b)
	{
		return ByteEncoder.namesMatch(a, b);
	}

	/** The text with every occurrence of target (a literal) replaced. */
	public static String replace(String text, String target, String replacement)
	{
		if (text == null || target == null || target.length() == 0)
			return text;
		return text.replace(target, replacement == null ? "" : replacement);
	}

	// ---- escaping and encoding ----

	/** The text with &amp; &lt; &gt; &quot; &apos; escaped ("" for null). */
	public static String escapeXml(String text)
	{
		return text == null ? "" : ByteEncoder.encode(9, text);
	}

	public static String unescapeXml(String text)
	{
		return ByteEncoder.unescapeXml(text, false);
	}

	public static String htmlDecode(String text)
	{
		return ByteEncoder.unescapeXml(text, true);
	}

	/** URL form encoding of the UTF-8 bytes (space as '+'). */
	public static String urlEncode(String text)
	{
		return text == null ? "" : ByteEncoder.encode(3, text);
	}

	public static String toBase64(byte[] data)
	{
		return ByteEncoder.toText(ByteEncoder.encode(1, data));
	}

	// ---- paths and files ----

	public static String getAbsolutePath(String path)
	{
		return new File(path).getAbsolutePath();
	}

	/** The directory part of the path ("" when it has none). */
	public static String getDirectory(String path)
	{
		int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		if (i < 0)
			return "";
		return i == 0 ? path.substring(0, 1) : path.substring(0, i);
	}

	/** The two paths joined with one separator between them. */
	public static String combinePath(String directory, String name)
	{
		if (isEmpty(directory))
			return name == null ? "" : name;
		if (isEmpty(name))
			return directory;
		boolean dirEnds = directory.endsWith("/") || directory.endsWith("\\");
		boolean nameStarts = name.startsWith("/") || name.startsWith("\\");
		if (dirEnds && nameStarts)
			return directory + name.substring(1);
		if (dirEnds || nameStarts)
			return directory + name;
		return directory + File.separator + name;
	}

	/** Writes the text (UTF-8) to the file, replacing it. */
	public static void writeFile(String text, String path) throws FunctionException
	{
		OutputStream out = null;
		try
		{
			out = new FileOutputStream(path);
			out.write(ByteEncoder.toBytes(text));
		}
		catch (IOException e)
		{
			throw new FunctionException("writeFile", "Cannot write the file " + path + ": " + e.getMessage());
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					// nothing left to do
				}
			}
		}
	}

	// ---- names and messages ----

	/**
	 * A column or parameter name without surrounding whitespace; with unquote, also without the
	 * quoting around it ([name], "name", `name` or 'name').
	 */
	public static String normalizeName(String name, boolean unquote)
	{
		if (name == null)
			return null;
		String n = name.trim();
		if (unquote && n.length() >= 2)
		{
			char first = n.charAt(0);
			char last = n.charAt(n.length() - 1);
			if ((first == '[' && last == ']') || (first == '"' && last == '"')
					|| (first == '`' && last == '`') || (first == '\'' && last == '\''))
				n = n.substring(1, n.length() - 1);
		}
		return n;
	}

	/** The name with every char other than a letter, digit or '_' replaced by '_'. */
	public static String sanitize(String name)
	{
		if (name == null)
			return "";
		StringBuilder sb = new StringBuilder(name.length());
		for (int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);
			sb.append(Character.isLetterOrDigit(c) || c == '_' ? c : '_');
		}
		return sb.toString();
	}

	/** The message of the exception, or its class name when it has none. */
	public static String describe(Throwable e)
	{
		if (e == null)
			return "";
		String message = e.getMessage();
		return isEmpty(message) ? e.getClass().getName() : message;
	}
}
