package IxmeZa;

/**
 * Where the description of a table's columns comes from.
 */
public class SchemaSource
{
	/** SYS_SCRIPT_SCHEMA: the columns the table's definition declares (its schema rows). */
	public enum Kind
	{
		SYS_SCRIPT_SCHEMA
	}
}
