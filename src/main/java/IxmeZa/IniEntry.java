package IxmeZa;

/**
 * One line of an IniSection: its key (null for a line without one) and its comment (from ';').
 */
public class IniEntry
{
	public String key;

	public String comment;
}
