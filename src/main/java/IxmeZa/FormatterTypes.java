package IxmeZa;

/** The kind of a formatter: "function" for a SQL scalar function, "formatter" for a script value formatter. */
public class FormatterTypes
{
	public static String typeOf(FormatterInfo formatter)
	{
		return formatter instanceof BaseDateFunction ? "function" : "formatter";
	}
}
