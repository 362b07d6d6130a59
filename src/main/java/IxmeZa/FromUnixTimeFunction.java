package IxmeZa;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

public class FromUnixTimeFunction extends BaseDateFunction implements FormatterInfo
{
	public String getInfo()
	{
		return "<rsb:info title='FROM_UNIXTIME(unix_timestamp[, format])' desc='Returns the UTC date and time of the Unix timestamp (seconds since 1970-01-01).'>"
			+ "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />"
			+ "<input name='unix_timestamp' desc='The number of seconds since 1970-01-01 00:00:00 UTC.' required='true' />"
			+ "<input name='format' desc='The date format, yyyy-MM-dd HH:mm:ss by default.' />"
			+ "<output desc='The date and time.' xs:type='datetime'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 1 && args.length != 2)
			throw ErrorFactory.create("FROM_UNIXTIME", "You must set one or two parameters.");
		if (args[0] == null)
			return null;
		BigDecimal seconds;
		try
		{
			seconds = new BigDecimal(args[0].trim());
		}
		catch (NumberFormatException e)
		{
			throw ErrorFactory.create("FROM_UNIXTIME", "The value [{0}] is not a valid number.", args[0]);
		}
		long whole = seconds.setScale(0, RoundingMode.FLOOR).longValue();
		int nanos = seconds.subtract(BigDecimal.valueOf(whole)).movePointRight(9).intValue();
		DateTime date = new DateTime(LocalDateTime.ofEpochSecond(whole, nanos, ZoneOffset.UTC), ZoneOffset.UTC);
		return date.format(args.length > 1 && args[1] != null ? args[1] : "yyyy-MM-dd HH:mm:ss");
	}
}
