package IxmeZa;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;

public class FormatFunction extends BaseDateFunction implements FormatterInfo
{
	/** The standard date formats (en-US) as custom patterns. */
	static final Hashtable<String, String> DATE_FORMATS = new Hashtable<String, String>();
	static
	{
		String[] formats = { "d", "M/d/yyyy", "D", "dddd, MMMM d, yyyy", "t", "h:mm tt", "T", "h:mm:ss tt", "f", "dddd, MMMM d, yyyy h:mm tt",
			"F", "dddd, MMMM d, yyyy h:mm:ss tt", "g", "M/d/yyyy h:mm tt", "G", "M/d/yyyy h:mm:ss tt", "s", "yyyy-MM-dd'T'HH:mm:ss",
			"u", "yyyy-MM-dd HH:mm:ss'Z'", "o", "yyyy-MM-dd'T'HH:mm:ss.fffffffK", "O", "yyyy-MM-dd'T'HH:mm:ss.fffffffK",
			"m", "MMMM d", "M", "MMMM d", "y", "MMMM yyyy", "Y", "MMMM yyyy", "r", "ddd, dd MMM yyyy HH:mm:ss 'GMT'", "R", "ddd, dd MMM yyyy HH:mm:ss 'GMT'" };
		for (int i = 0; i < formats.length; i += 2)
			DATE_FORMATS.put(formats[i], formats[i + 1]);
	}

	/** The number in a standard format (N, F, D, C, P, X, E, G with an optional precision) or a custom pattern. */
	private static String number(BigDecimal value, String format, Locale locale) throws FunctionException
	{
		char kind = Character.toUpperCase(format.charAt(0));
		if ("NFDCPXEG".indexOf(kind) < 0 || !format.substring(1).matches("\\d{0,2}"))
			return new DecimalFormat(format, DecimalFormatSymbols.getInstance(locale)).format(value);
		int digits = format.length() > 1 ? Integer.parseInt(format.substring(1)) : -1;
		NumberFormat f;
		switch (kind)
		{
			case 'D':
			case 'X':
				if (value.stripTrailingZeros().scale() > 0)
					return null;
				String text = kind == 'D' ? value.abs().toBigInteger().toString() : value.toBigInteger().toString(16);
				text = kind == 'X' && format.charAt(0) == 'X' ? text.toUpperCase() : text;
				return (kind == 'D' && value.signum() < 0 ? "-" : "") + "0".repeat(Math.max(digits - text.length(), 0)) + text;
			case 'E':
				String e = String.format(Locale.ROOT, "%." + (digits < 0 ? 6 : digits) + "E", value);
				int at = e.indexOf('E');
				String exponent = e.substring(at + 2);
				e = e.substring(0, at + 2) + "000".substring(Math.min(exponent.length(), 3)) + exponent;
				return format.charAt(0) == 'e' ? e.toLowerCase() : e;
			case 'G':
				return value.stripTrailingZeros().toPlainString();
			case 'C':
				f = NumberFormat.getCurrencyInstance(locale);
				break;
			case 'P':
				f = NumberFormat.getPercentInstance(locale);
				break;
			default:
				f = NumberFormat.getNumberInstance(locale);
				f.setGroupingUsed(kind == 'N');
		}
		f.setMinimumFractionDigits(digits < 0 ? 2 : digits);
		f.setMaximumFractionDigits(digits < 0 ? 2 : digits);
		f.setRoundingMode(RoundingMode.HALF_UP);
		return f.format(value);
	}

	public String getInfo()
	{
		return "<rsb:info title='FORMAT(value, format[, culture])' desc='Returns the number or date formatted with the specified .NET format string (standard formats such as N2, C, P, D5, X, d, D, s, or custom patterns such as #,##0.00 or yyyy-MM-dd) and optional culture.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='value' desc='The number or date to format.' required='true' />"
			+ "<input name='format' desc='The format string.' required='true' />"
			+ "<input name='culture' desc='The culture, such as en-US (the default) or de-DE; it applies to numbers.' />"
			+ "<output desc='The formatted value. A value of null is returned when the value is neither a number nor a date.'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2 && args.length != 3)
			throw ErrorFactory.create("FORMAT", "You must set two or three parameters.");
		if (args[0] == null || args[1] == null || args[1].length() == 0)
			return null;
		Locale locale = args.length > 2 && args[2] != null ? Locale.forLanguageTag(args[2]) : Locale.US;
		try
		{
			return number(new BigDecimal(args[0].trim()), args[1], locale);
		}
		catch (NumberFormatException e)
		{
			// not a number: a date
		}
		try
		{
			DateTime date = DateTime.parse(args[0]);
			String standard = args[1].length() == 1 ? DATE_FORMATS.get(args[1]) : null;
			return date.format(standard != null ? standard : args[1]);
		}
		catch (FunctionException e)
		{
			return null;
		}
	}
}
