package IxmeZa;

/** Qualified SQL names. */
final class NameUtil
{
	private NameUtil()
	{
	}

	/** prefix + separator + name; the name alone when the prefix is empty. */
	static String join(String prefix, String name, String separator)
	{
		return prefix == null || prefix.isEmpty() ? name : prefix + separator + name;
	}
}
