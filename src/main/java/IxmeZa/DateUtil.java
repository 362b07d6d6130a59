package IxmeZa;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting.
 */
final class DateUtil
{
	private DateUtil()
	{
	}

	/** Formats a date with a {@link SimpleDateFormat} pattern in the default time zone. */
	static String format( Date date, String pattern )
	{
		return new SimpleDateFormat( pattern ).format( date );
	}
}
