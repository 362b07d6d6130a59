package IxmeZa;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This class provides services for parsing and formatting dates.
 */
class DateUtil2
{
	// Constants

	/**
	 * Date formats tried in order when parsing
	 */
	public static final String[] DATE_FORMATS =
	{ "EEE, d MMM yy HH:mm:ss z", "EEE, d MMM yyyy HH:mm:ss z", "d MMM yy HH:mm:ss z", "d MMM yyyy HH:mm:ss z", "EEEE, MMMM dd, yyyy h:mm:ss a",
			"yyyy'-'MM'-'dd'T'HH':'mm':'ss", "yyyy'-'MM'-'dd HH':'mm':'ss'Z'", "M/d/yyyy hh:mm:ss a", "M/d/yyyy hh:mm a", "MM/dd/yyyy HH:mm:ss", "EEEE, MMMM dd, yyyy h:mm:ss a", "EEEE, MMMM dd yyyy h:mm a",
			"yyMMddHHmmssZ", "yyyyMMddHHmmssZ", "yyyyMMddHHmmss'Z'", "yyMMddHHmmss'Z'", "yyMMddHHmmsszzzz", "yyyyMMddHHmmsszzzz", "yyyyMMddHHmmssSSSS", "dd-MMM-yyyy HH:mm:ss" };

	// Variables

	private static Locale LOCALE = Locale.US;
	private Calendar calendar = null;

	// Methods

	static Date parseWithPattern(String pattern, String value)
	{
		try
		{
			return new SimpleDateFormat(pattern, LOCALE).parse(value);
		}
		catch (Exception ex)
		{
		}
		return null;
	}

	public static String formatNow(String pattern)
	{
		return new DateUtil2().format2(pattern);
	}

	static Date parseDate(String value)
	{
		return parseAnyFormat(value, true);
	}

	static Date parseAnyFormat(String value, boolean ignoreTZ)
	{
		try
		{
			Object timeZone = null;
			for (int i = 0; i < DATE_FORMATS.length; i++)
			{
				Date date;
				if ((date = parseWithPattern(DATE_FORMATS[i], value)) != null)
				{
					return date;
				}
			}
		}
		catch (Exception ex)
		{
		}
		throw new AuthenticationException(202, "Date string is in an unknown format.");
	}

	static String formatDate(Date object, String formatString)
	{
		try
		{
			return new SimpleDateFormat(formatString, LOCALE).format(object);
		}
		catch (Exception ex)
		{
		}
		throw new AuthenticationException(202, "Could not understand date format string.");
	}

	// Factories

	public static DateUtil2 create()
	{
		return new DateUtil2();
	}

	// Constructor

	public DateUtil2()
	{
		this(new Date());
	}

	public DateUtil2(Date date)
	{
		calendar = Calendar.getInstance();
		calendar.setTime(date);
	}

	// Dates

	public String toString()
	{
		return format2("MM/dd/yyyy HH:mm:ss");
	}

	/**
	 * Format using a standard Java format string.
	 * 
	 * @param formatString see java.text.SimpleDateFormat for valid formatString specifications.
	 */
	public String format2(String formatString)
	{
		return formatDate(getDate(), formatString);
	}

	/**
	 * Returns the date held by this instance.
	 * 
	 * @return The date as a java.util.Date value.
	 */
	public Date getDate()
	{
		return calendar.getTime();
	}

}
