/*
 * Asc and Desc sort values; parse accepts only those exact names and throws otherwise.
 */
package IxmeZa;

public enum SortOrder
{
	Asc,
	Desc;

	public static final SortOrder[] copyValues()
	{
		return SortOrder.values().clone();
	}

	public static SortOrder parse(String sortOrderStr)
	{
		return SortOrder.valueOf(SortOrder.class, sortOrderStr);
	}
}
