package IxmeZa;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQueries;

/** The static helpers of StringUtils under a second name, plus date reading for the date formatters. */
public class ReflectionUtil extends StringUtils
{
	/**
	 * The date in the text. Without a format the form is detected (DateTime.parse); a format is a
	 * .NET-style custom pattern (yyyy, MM, MMM, dd, ddd, HH, hh, mm, ss, fff, tt, zzz, K) read in
	 * the culture's locale. A missing date is 1900-01-01, a missing time midnight.
	 */
	public static DateTime parseDate(String text, UrbContext context, String format) throws FunctionException
	{
		if (isBlank(format))
			return DateTime.parse(text);
		String pattern = format.replace('f', 'S').replaceAll("t+", "a").replace("dddd", "EEEE").replace("ddd", "EEE").replaceAll("zzz|K", "XXX");
		TemporalAccessor t = new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(pattern)
			.toFormatter(context == null ? UrbContext.getCurrent().getLocale() : context.getLocale()).parse(text == null ? "" : text.trim());
		LocalDate date = t.query(TemporalQueries.localDate());
		LocalTime time = t.query(TemporalQueries.localTime());
		ZoneOffset offset = t.isSupported(ChronoField.OFFSET_SECONDS) ? ZoneOffset.ofTotalSeconds(t.get(ChronoField.OFFSET_SECONDS)) : null;
		return new DateTime(LocalDateTime.of(date == null ? LocalDate.of(1900, 1, 1) : date, time == null ? LocalTime.MIDNIGHT : time), offset);
	}

	/** The current date and time. */
	public static java.util.Date now()
	{
		return new java.util.Date();
	}

	/** The date written with a java.text.SimpleDateFormat pattern, in the default time zone. */
	public static String formatDate(java.util.Date date, String pattern)
	{
		return new java.text.SimpleDateFormat(pattern).format(date);
	}

	/** The message of the exception, or its class name when it has none. */
	public static String getMessage(Throwable e)
	{
		return describe(e);
	}
}
