package IxmeZa;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * One [section] of an IniFile: its name (lower case when read from a file), its values by
 * lower-case key, and its lines in file order (IniEntry, with their comments).
 */
public class IniSection
{
	public String name = "";

	public Hashtable values = new Hashtable();

	public ArrayList<IniEntry> entries = new ArrayList<IniEntry>();
}
