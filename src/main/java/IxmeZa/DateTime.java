package IxmeZa;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Hashtable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A date and time value of the SQL and script functions, with an optional UTC offset. parse
 * reads the usual text forms; format writes custom .NET-style patterns (yyyy, MM, MMMM, dd, dddd,
 * HH, hh, mm, ss, fff, tt, zzz, 'quoted text').
 */
public class DateTime
{
	private static final Pattern DATE = Pattern.compile("(?:(\\d{4})[-/.](\\d{1,2})[-/.](\\d{1,2})|(\\d{1,2})/(\\d{1,2})/(\\d{4})|(\\d{4})(\\d{2})(\\d{2}))"
		+ "(?:(?:T|\\s+)(.+))?");

	private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d{1,9}))?)?\\s*(AM|PM)?\\s*(Z|[-+]\\d{2}:?\\d{2})?", Pattern.CASE_INSENSITIVE);

	private static final Hashtable<String, String> PARTS = new Hashtable<String, String>();
	static
	{
		String[][] names = { { "year", "yy", "yyyy" }, { "quarter", "qq", "q" }, { "month", "mm", "m" }, { "dayofyear", "dy", "y" },
			{ "day", "dd", "d" }, { "week", "wk", "ww" }, { "weekday", "dw", "w" }, { "hour", "hh" }, { "minute", "mi", "n" },
			{ "second", "ss", "s" }, { "millisecond", "ms" }, { "microsecond", "mcs" }, { "nanosecond", "ns" } };
		for (String[] group : names)
			for (String name : group)
				PARTS.put(name, group[0]);
	}

	private final LocalDateTime value;

	private final ZoneOffset offset;

	public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond)
	{
		this(of(year, month, day, hour, minute, second, millisecond * 1000000), null);
	}

	public DateTime(LocalDateTime value, ZoneOffset offset)
	{
		this.value = value;
		this.offset = offset;
	}

	private static LocalDateTime of(int year, int month, int day, int hour, int minute, int second, int nano)
	{
		try
		{
			return LocalDateTime.of(year, month, day, hour, minute, second, nano);
		}
		catch (DateTimeException e)
		{
			throw ErrorFactory.create("DateTime", "The date parts do not form a valid date: {0}", e.getMessage());
		}
	}

	/** The value of the date and time parts (nano: the nanoseconds of the second). */
	public static DateTime fromParts(int year, int month, int day, int hour, int minute, int second, int nano)
	{
		return new DateTime(of(year, month, day, hour, minute, second, nano), null);
	}

	/** The current local date and time. */
	public static DateTime now()
	{
		return new DateTime(LocalDateTime.now(), null);
	}

	/** The current UTC date and time. */
	public static DateTime utcNow()
	{
		return new DateTime(LocalDateTime.now(ZoneOffset.UTC), ZoneOffset.UTC);
	}

	/**
	 * Reads yyyy-MM-dd, yyyy/MM/dd, yyyyMMdd or M/d/yyyy, each optionally followed (after a space
	 * or T) by a time; or a time alone (on 1900-01-01). A time is H:mm[:ss[.fffffff]] with an
	 * optional AM/PM and offset (Z, +hh:mm, +hhmm).
	 */
	public static DateTime parse(String text) throws FunctionException
	{
		String s = text == null ? "" : text.trim();
		Matcher d = DATE.matcher(s);
		int year = 1900, month = 1, day = 1;
		String time = s;
		if (d.matches())
		{
			int g = d.group(1) != null ? 1 : d.group(4) != null ? 4 : 7;
			year = Integer.parseInt(d.group(g == 4 ? 6 : g));
			month = Integer.parseInt(d.group(g == 4 ? 4 : g + 1));
			day = Integer.parseInt(d.group(g == 4 ? 5 : g + 2));
			time = d.group(10);
			if (time == null)
				return new DateTime(of(year, month, day, 0, 0, 0, 0), null);
		}
		Matcher t = TIME.matcher(time.trim());
		if (!t.matches())
			throw ErrorFactory.create("DateTime", "The value [{0}] is not a valid date.", text);
		int hour = Integer.parseInt(t.group(1));
		if (t.group(5) != null)
		{
			if (hour < 1 || hour > 12)
				throw ErrorFactory.create("DateTime", "The value [{0}] is not a valid date.", text);
			hour = hour % 12 + (t.group(5).equalsIgnoreCase("PM") ? 12 : 0);
		}
		String fraction = t.group(4) == null ? "0" : (t.group(4) + "00000000").substring(0, 9);
		ZoneOffset zone = null;
		if (t.group(6) != null)
			zone = t.group(6).equalsIgnoreCase("Z") ? ZoneOffset.UTC : ZoneOffset.of(t.group(6).length() == 5 ? t.group(6).substring(0, 3) + ":" + t.group(6).substring(3) : t.group(6));
		int second = t.group(3) == null ? 0 : Integer.parseInt(t.group(3));
		return new DateTime(of(year, month, day, hour, Integer.parseInt(t.group(2)), second, Integer.parseInt(fraction)), zone);
	}

	/** The canonical name (year, quarter, month, dayofyear, day, week, weekday, hour, minute, second, millisecond, microsecond, nanosecond) of a date part or its abbreviation; null when unknown. */
	public static String partName(String name)
	{
		return name == null ? null : PARTS.get(name.trim().toLowerCase());
	}

	/** The value of a date part (see partName; weekday counts from Sunday = 1, week from the week of January 1 = 1). */
	public int getPart(String part)
	{
		switch (part)
		{
			case "year": return getYear();
			case "quarter": return (getMonth() - 1) / 3 + 1;
			case "month": return getMonth();
			case "dayofyear": return getDayOfYear();
			case "day": return getDay();
			case "week": return (getDayOfYear() - 1 + value.withDayOfYear(1).getDayOfWeek().getValue() % 7) / 7 + 1;
			case "weekday": return value.getDayOfWeek().getValue() % 7 + 1;
			case "hour": return getHour();
			case "minute": return getMinute();
			case "second": return getSecond();
			case "millisecond": return getMillisecond();
			case "microsecond": return value.getNano() / 1000;
			case "nanosecond": return value.getNano();
			default: throw ErrorFactory.create("DateTime", "Invalid date-part string: {0}", part);
		}
	}

	/** This value with amount units of the date part added. */
	public DateTime add(String part, long amount)
	{
		switch (part)
		{
			case "year": return new DateTime(value.plusYears(amount), offset);
			case "quarter": return new DateTime(value.plusMonths(3 * amount), offset);
			case "month": return new DateTime(value.plusMonths(amount), offset);
			case "week": return new DateTime(value.plusWeeks(amount), offset);
			case "dayofyear": case "day": case "weekday": return new DateTime(value.plusDays(amount), offset);
			default: return new DateTime(value.plus(amount, unit(part)), offset);
		}
	}

	/** The number of date-part boundaries crossed from start to end (weeks start on Sunday). */
	public static long diff(String part, DateTime start, DateTime end)
	{
		LocalDateTime a = start.value, b = end.value;
		switch (part)
		{
			case "year": return b.getYear() - a.getYear();
			case "quarter": return (b.getYear() * 4L + (b.getMonthValue() - 1) / 3) - (a.getYear() * 4L + (a.getMonthValue() - 1) / 3);
			case "month": return (b.getYear() * 12L + b.getMonthValue()) - (a.getYear() * 12L + a.getMonthValue());
			case "week": return Math.floorDiv(b.toLocalDate().toEpochDay() + 4, 7) - Math.floorDiv(a.toLocalDate().toEpochDay() + 4, 7);
			case "dayofyear": case "day": case "weekday": return b.toLocalDate().toEpochDay() - a.toLocalDate().toEpochDay();
			default: ChronoUnit unit = unit(part); return unit.between(a.truncatedTo(unit), b.truncatedTo(unit));
		}
	}

	private static ChronoUnit unit(String part)
	{
		switch (part)
		{
			case "hour": return ChronoUnit.HOURS;
			case "minute": return ChronoUnit.MINUTES;
			case "second": return ChronoUnit.SECONDS;
			case "millisecond": return ChronoUnit.MILLIS;
			case "microsecond": return ChronoUnit.MICROS;
			case "nanosecond": return ChronoUnit.NANOS;
			default: throw ErrorFactory.create("DateTime", "Invalid date-part string: {0}", part);
		}
	}

	public LocalDateTime getValue()
	{
		return value;
	}

	/** The UTC offset, or null for a local value. */
	public ZoneOffset getOffset()
	{
		return offset;
	}

	public int getYear()
	{
		return value.getYear();
	}

	public int getMonth()
	{
		return value.getMonthValue();
	}

	public int getDay()
	{
		return value.getDayOfMonth();
	}

	public int getHour()
	{
		return value.getHour();
	}

	public int getMinute()
	{
		return value.getMinute();
	}

	public int getSecond()
	{
		return value.getSecond();
	}

	public int getMillisecond()
	{
		return value.getNano() / 1000000;
	}

	public int getDayOfYear()
	{
		return value.getDayOfYear();
	}

	/**
	 * The value in a custom .NET-style pattern (English names), or in a one-letter standard format
	 * (FormatFunction.DATE_FORMATS), or as a Windows file time ("file"); no pattern gives toString().
	 */
	public String format(String pattern)
	{
		if (pattern == null || pattern.trim().length() == 0)
			return toString();
		if (pattern.equals("file"))
		{
			Instant at = value.toInstant(offset != null ? offset : ZoneId.systemDefault().getRules().getOffset(value));
			return String.valueOf((at.getEpochSecond() + 11644473600L) * 10000000L + at.getNano() / 100);
		}
		if (pattern.length() == 1 && FormatFunction.DATE_FORMATS.containsKey(pattern))
			pattern = FormatFunction.DATE_FORMATS.get(pattern);
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < pattern.length())
		{
			char c = pattern.charAt(i);
			int n = 1;
			while (i + n < pattern.length() && pattern.charAt(i + n) == c)
				n++;
			if (c == '\'' || c == '"')
			{
				int end = pattern.indexOf(c, i + 1);
				end = end < 0 ? pattern.length() : end;
				out.append(pattern, i + 1, end);
				i = end + 1;
				continue;
			}
			if (c == '\\' && i + 1 < pattern.length())
			{
				out.append(pattern.charAt(i + 1));
				i += 2;
				continue;
			}
			switch (c)
			{
				case 'y':
					out.append(n <= 2 ? pad(value.getYear() % 100, n) : pad(value.getYear(), n));
					break;
				case 'M':
					out.append(n >= 3 ? value.getMonth().getDisplayName(n == 3 ? TextStyle.SHORT : TextStyle.FULL, Locale.US) : pad(getMonth(), n));
					break;
				case 'd':
					out.append(n >= 3 ? value.getDayOfWeek().getDisplayName(n == 3 ? TextStyle.SHORT : TextStyle.FULL, Locale.US) : pad(getDay(), n));
					break;
				case 'H':
					out.append(pad(getHour(), n));
					break;
				case 'h':
					out.append(pad((getHour() + 11) % 12 + 1, n));
					break;
				case 'm':
					out.append(pad(getMinute(), n));
					break;
				case 's':
					out.append(pad(getSecond(), n));
					break;
				case 'f':
				case 'F':
					String digits = pad(value.getNano(), 9).substring(0, Math.min(n, 9));
					if (c == 'F')
						digits = digits.replaceAll("0+$", "");
					out.append(digits);
					break;
				case 't':
					out.append((getHour() < 12 ? "AM" : "PM").substring(0, Math.min(n, 2)));
					break;
				case 'z':
				case 'K':
					ZoneOffset zone = offset != null ? offset : ZoneId.systemDefault().getRules().getOffset(value);
					int minutes = zone.getTotalSeconds() / 60;
					String sign = minutes < 0 ? "-" : "+";
					minutes = Math.abs(minutes);
					if (c == 'K' && zone.getTotalSeconds() == 0 && offset != null)
						out.append('Z');
					else if (c == 'z' && n < 3)
						out.append(sign).append(pad(minutes / 60, n));
					else
						out.append(sign).append(pad(minutes / 60, 2)).append(':').append(pad(minutes % 60, 2));
					break;
				default:
					for (int k = 0; k < n; k++)
						out.append(c);
			}
			i += n;
		}
		return out.toString();
	}

	private static String pad(int number, int width)
	{
		StringBuilder s = new StringBuilder(String.valueOf(number));
		while (s.length() < width)
			s.insert(0, '0');
		return s.toString();
	}

	@Override
	public String toString()
	{
		return format("yyyy-MM-dd HH:mm:ss.fff");
	}
}
