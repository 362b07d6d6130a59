package IxmeZa;

/** Helpers that write iCalendar content lines. */
final class IcalUtil
{
	private IcalUtil()
	{
	}

	/** Writes "NAME:value"; a property with no value is left out. */
	public static void addProperty(IcalBuilder builder, String name, String value)
	{
		if (value == null || value.length() == 0)
			return;
		builder.appendLine(name + ":" + value);
	}
}
