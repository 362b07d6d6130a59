package IxmeZa;

import java.util.Hashtable;

/**
 * The replication settings of the driver, given as "Name=Value" lines (names ignore case).
 */
public class ReplicationConfig
{
	private final Hashtable<String, String> settings = new Hashtable<String, String>();

	/** Adds (or replaces) the setting of a "Name=Value" line; a line without '=' sets Name to "". */
	public void add(String line)
	{
		int eq = line.indexOf('=');
		String name = (eq < 0 ? line : line.substring(0, eq)).trim();
		if (name.length() > 0)
			settings.put(name.toLowerCase(), eq < 0 ? "" : line.substring(eq + 1).trim());
	}

	/** The value of the setting, or "" when it is not set. */
	public String getSetting(String name)
	{
		String value = getProperty(name);
		return value == null ? "" : value;
	}

	/** The value of the setting, or null when it is not set. */
	public String getProperty(String name)
	{
		return name == null ? null : settings.get(name.toLowerCase());
	}
}
