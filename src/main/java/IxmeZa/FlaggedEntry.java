/*
 * Public holder for a named, typed value plus a flags byte; the two helpers test bits 0 and 1.
 */
package IxmeZa;

public class FlaggedEntry
{
	/**
	*Entry name
	*/
	public String name;

	/**
	* Flag bits of the entry.
	*/
	public byte flags;

	/**
	* Type of the entry.
	*/
	public ValueType type;

	/**
	* Value of the entry.
	*/
	public Object value;

	public boolean isFlagOneSet()
	{
		return ((1 & flags) > 0);
	}

	public boolean isFlagTwoSet()
	{
		return ((2 & flags) > 0);
	}
}
