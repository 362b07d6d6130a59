package IxmeZa;

import java.util.Locale;

/** The culture scripts run in: the locale dates are read in (English names, as DateTime writes them). */
public class UrbContext
{
	private static final UrbContext DEFAULT = new UrbContext(Locale.US);

	private final Locale locale;

	public UrbContext(Locale locale)
	{
		this.locale = locale;
	}

	public Locale getLocale()
	{
		return locale;
	}

	public static UrbContext getCurrent()
	{
		return DEFAULT;
	}
}
