package IxmeZa;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

/**
 * Formats values for JSON text: escape gives the inside of a JSON string, formatDate the OData
 * JSON form of a date ("\/Date(milliseconds since 1970 UTC)\/"), formatBoolean true or false.
 */
public class JsonFormatter
{
	/** The text with quotes, backslashes, slashes and control characters escaped ("" for null). */
	public static String escape(String text)
	{
		if (text == null)
			return "";
		StringBuilder sb = new StringBuilder(text.length() + 8);
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '/':
				sb.append("\\/");
				break;
			case '\b':
				sb.append("\\b");
				break;
			case '\f':
				sb.append("\\f");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < 0x20)
					sb.append(String.format("\\u%04x", (int)c));
				else
					sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A date value (ISO 8601: 2024-01-31, 2024-01-31T10:00:00 or with 'Z' / an offset; a space may
	 * stand for the 'T') as "\/Date(ms)\/"; a time without zone counts as UTC. Other text is only
	 * escaped.
	 */
	public static String formatDate(String value)
	{
		if (value == null)
			return "";
		String text = value.trim().replace(' ', 'T');
		long millis;
		try
		{
			if (text.length() <= 10)
				millis = LocalDate.parse(text).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
			else if (text.endsWith("Z") || text.lastIndexOf('+') > 10 || text.lastIndexOf('-') > 10)
				millis = OffsetDateTime.parse(text).toInstant().toEpochMilli();
			else
				millis = LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli();
		}
		catch (DateTimeParseException e)
		{
			return escape(value);
		}
		return "\\/Date(" + millis + ")\\/";
	}

	/** true for "true", "1", "yes" and "on" (any case), false for anything else. */
	public static String formatBoolean(String value)
	{
		String v = value == null ? "" : value.trim().toLowerCase();
		return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on") ? "true" : "false";
	}
}
