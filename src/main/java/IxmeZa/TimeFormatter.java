package IxmeZa;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats one moment (the time the formatter was made, unless set) with SimpleDateFormat
 * patterns, in English month and day names, in local time or in UTC.
 */
public class TimeFormatter
{
	private Date time;

	public TimeFormatter()
	{
		this(new Date());
	}

	public TimeFormatter(Date time)
	{
		this.time = time;
	}

	public void setTime(Date time)
	{
		this.time = time;
	}

	public Date getTime()
	{
		return time;
	}

	/** The day of the month (1-31) in local time. */
	public int getDayOfMonth()
	{
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		return c.get(Calendar.DAY_OF_MONTH);
	}

	public String formatLocal(String pattern)
	{
		return format(pattern, TimeZone.getDefault());
	}

	public String formatUtc(String pattern)
	{
		return format(pattern, TimeZone.getTimeZone("UTC"));
	}

	private String format(String pattern, TimeZone zone)
	{
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
		f.setTimeZone(zone);
		return f.format(time);
	}
}
