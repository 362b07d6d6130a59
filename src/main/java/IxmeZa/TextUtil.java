package IxmeZa;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Static text utilities of the feed writers, metadata readers and connector listing.
 */
public class TextUtil
{
	public TextUtil()
	{
	}

	public static boolean isEmpty(String text)
	{
		return StringUtils.isEmpty(text);
	}

	/** Case-sensitive comparison (two nulls are equal). */
	public static boolean isEqual(String a, String b)
	{
		return StringUtils.areEqual(a, b);
	}

	/** Case-insensitive comparison (two nulls are equal); used for attribute names and "true". */
	public static boolean isSame(String a, String b)
	{
		return ByteEncoder.namesMatch(a, b);
	}

	/** The text with &amp; &lt; &gt; &quot; &apos; escaped for XML ("" for null). */
	public static String escape(String text)
	{
		return StringUtils.escapeXml(text);
	}

	/** Base64 of the UTF-8 bytes of the text. */
	public static String encode(String text)
	{
		return ByteEncoder.encode(1, text);
	}

	/**
	 * True when the text matches the pattern, ignoring case: '*' stands for any run of chars
	 * (also none) and '?' for exactly one.
	 */
	public static boolean matchesWildcard(String text, String pattern)
	{
		if (text == null || pattern == null)
			return false;
		String t = text.toLowerCase();
		String p = pattern.toLowerCase();
		int ti = 0, pi = 0, star = -1, mark = 0;
		while (ti < t.length())
		{
			if (pi < p.length() && (p.charAt(pi) == '?' || p.charAt(pi) == t.charAt(ti)))
			{
				ti++;
				pi++;
			}
			else if (pi < p.length() && p.charAt(pi) == '*')
			{
				star = pi++;
				mark = ti;
			}
			else if (star >= 0)
			{
				pi = star + 1;
				ti = ++mark;
			}
			else
				return false;
		}
		while (pi < p.length() && p.charAt(pi) == '*')
			pi++;
		return pi == p.length();
	}

	/** The stack trace of the exception as printed by printStackTrace. */
	public static String getStackTrace(Throwable e)
	{
		if (e == null)
			return "";
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	/**
	 * The expression with each [name] replaced by the value of that attribute of the request's
	 * current input item ("" when the item has none); the rest of the text is kept.
	 */
	public static String evaluate(FeedRequest context, String expr)
	{
		if (expr == null)
			return null;
		ConnectionSettings2 input = context == null ? null : context.getInputParams();
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < expr.length())
		{
			int open = expr.indexOf('[', i);
			int close = open < 0 ? -1 : expr.indexOf(']', open);
			if (close < 0)
			{
				out.append(expr.substring(i));
				break;
			}
			out.append(expr, i, open);
			String value = input == null ? null : input.get(expr.substring(open + 1, close).trim());
			out.append(value == null ? "" : value);
			i = close + 1;
		}
		return out.toString();
	}
}
