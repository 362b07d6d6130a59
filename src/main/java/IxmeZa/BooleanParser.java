package IxmeZa;

/**
 * Reads the boolean inputs of the operations.
 */
public class BooleanParser
{
	/** True for "true", "yes", "on" and "1" (any case); false otherwise. */
	public static boolean parse(String text)
	{
		return StringUtils.toBoolean(text, false);
	}
}
