/*
 * The item of the script engine: a set of named attributes, each holding one or more string
 * values. Settings (the "_connection" item), operation inputs and outputs, and result rows are all
 * items. The script code calls this type ConnectionSettings2, RequestParams and FeedParams.
 *
 * Names are case-insensitive and keep the spelling they were first set with. A name may carry a
 * '#' suffix: "name#" addresses a new value appended to the attribute (put("x#", v) adds v), and
 * "name#n" addresses the n-th value (1-based), so a multi-valued attribute reads as name#1 ..
 * name#n. An attribute that was itself stored under a name with a '#' (see convert) is found under
 * that exact name first.
 *
 * Readers answer null for an absent attribute or value. getAt/setAt count values from 0,
 * getValueAt from 1. keys() answers the names in lower case; getNames and getAttributeNames in
 * their original spelling, optionally only those of one namespace prefix ("rss" for "rss:title").
 * The include patterns (setPattern, include; '*' and '?' wildcards) choose which attributes the
 * listings show; with no pattern all of them are shown. An item also keeps the namespace prefixes
 * and URIs its attributes use.
 */
package IxmeZa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

public class ConnectionSettings2
{
	private static final class Attribute
	{
		String name;
		ArrayList values = new ArrayList();

		Attribute(String name)
		{
			this.name = name;
		}
	}

	// A name resolved against the item: the attribute it addresses and which of its values.
	private static final int ALL = -1;
	private static final int APPEND = -2;

	private LinkedHashMap attributes = new LinkedHashMap();
	private HashMap namespaces = new HashMap();
	private Vector patterns = new Vector();

	public ConnectionSettings2()
	{
	}

	/**
	 * A view of another item: both share the same attributes, namespaces and include patterns,
	 * so a change made through either shows in the other (RssBusItem wraps items this way).
	 */
	protected ConnectionSettings2(ConnectionSettings2 shared)
	{
		attributes = shared.attributes;
		namespaces = shared.namespaces;
		patterns = shared.patterns;
	}

	// ---------------------------------------------------------------- reading

	/** The first value of the attribute (or the value "name#n" addresses), or null. */
	public String get(String name)
	{
		Attribute attr = find(name);
		if (attr == null)
			return null;
		int index = indexOf(name, attr);
		if (index == ALL || index == APPEND)
			index = 0;
		return index < attr.values.size() ? (String)attr.values.get(index) : null;
	}

	public String getValue(String name)
	{
		return get(name);
	}

	public String getAttribute(String name)
	{
		return get(name);
	}

	public String getSetting(String name)
	{
		return get(name);
	}

	/** The first value of the attribute; when it is absent, "" if blankIfAbsent is set, else null. */
	public String lookup(String name, boolean blankIfAbsent)
	{
		String value = get(name);
		return value == null && blankIfAbsent ? "" : value;
	}

	/** The index-th value (counted from 0) of the attribute, or null. */
	public String getAt(String name, int index)
	{
		Attribute attr = find(name);
		if (attr == null || index < 0 || index >= attr.values.size())
			return null;
		return (String)attr.values.get(index);
	}

	/** The index-th value (counted from 1) of the attribute, or null. */
	public String getValueAt(String name, int index)
	{
		return getAt(name, index - 1);
	}

	/** How many values the attribute holds (1 or 0 for a "name#n" reference). */
	public int count(String name)
	{
		Attribute attr = find(name);
		if (attr == null)
			return 0;
		int index = indexOf(name, attr);
		if (index >= 0)
			return index < attr.values.size() ? 1 : 0;
		return attr.values.size();
	}

	public int getCount(String name)
	{
		return count(name);
	}

	public int getValueCount(String name)
	{
		return count(name);
	}

	/** The names of the listed attributes (see the include patterns), in lower case. */
	public String[] keys()
	{
		Vector names = getNames(null, false);
		String[] keys = new String[names.size()];
		for (int i = 0; i < keys.length; i++)
			keys[i] = key((String)names.elementAt(i));
		return keys;
	}

	/**
	 * The names of the listed attributes in their original spelling: all of them when prefix is
	 * null, else those in the namespace prefix ("" for names without a prefix). With expand, a
	 * multi-valued attribute is listed as name#1 .. name#n.
	 */
	public Vector getNames(String prefix, boolean expand)
	{
		Vector names = new Vector();
		for (Iterator it = attributes.values().iterator(); it.hasNext();)
		{
			Attribute attr = (Attribute)it.next();
			if (!isListed(attr.name) || !inNamespace(attr.name, prefix))
				continue;
			if (expand && attr.values.size() > 1)
			{
				for (int i = 1; i <= attr.values.size(); i++)
					names.addElement(attr.name + "#" + i);
			}
			else
				names.addElement(attr.name);
		}
		return names;
	}

	public Vector getAttributeNames(String prefix)
	{
		return getNames(prefix, false);
	}

	// ---------------------------------------------------------------- writing

	/**
	 * Sets the attribute to the single value; "name#" appends the value, "name#n" replaces the
	 * n-th value.
	 */
	public void set(String name, String value)
	{
		Attribute attr = find(name);
		if (attr == null)
			attr = create(name);
		int index = indexOf(name, attr);
		if (index == APPEND)
			attr.values.add(value);
		else if (index == ALL)
		{
			attr.values.clear();
			attr.values.add(value);
		}
		else
			store(attr, index, value);
	}

	public void put(String name, String value)
	{
		set(name, value);
	}

	public void setValue(String name, String value)
	{
		set(name, value);
	}

	public void setAttribute(String name, String value)
	{
		set(name, value);
	}

	public void replace(String name, String value)
	{
		set(name, value);
	}

	/** Adds the value after the values the attribute already holds. */
	public void add(String name, String value)
	{
		Attribute attr = find(name);
		if (attr == null)
			attr = create(name);
		attr.values.add(value);
	}

	/** Sets the index-th value (counted from 0); missing values before it become "". */
	public void setAt(String name, String value, int index)
	{
		Attribute attr = find(name);
		if (attr == null)
			attr = create(name);
		store(attr, index, value);
	}

	/** Removes the attribute, or only the value "name#n" addresses. */
	public void remove(String name)
	{
		Attribute attr = find(name);
		if (attr == null)
			return;
		int index = indexOf(name, attr);
		if (index >= 0)
		{
			if (index >= attr.values.size())
				return;
			attr.values.remove(index);
			if (attr.values.size() > 0)
				return;
		}
		attributes.remove(key(attr.name));
	}

	/** Removes every attribute whose name matches the pattern ('*' and '?' wildcards). */
	public void removeAttributes(String pattern)
	{
		for (Iterator it = attributes.values().iterator(); it.hasNext();)
		{
			if (matches(pattern, ((Attribute)it.next()).name))
				it.remove();
		}
	}

	/** Adds the values of every attribute of other to this item, and its namespaces. */
	public void addAll(ConnectionSettings2 other)
	{
		if (other == null || other == this)
			return;
		for (Iterator it = other.attributes.values().iterator(); it.hasNext();)
		{
			Attribute attr = (Attribute)it.next();
			Attribute mine = find(attr.name);
			if (mine == null)
				mine = create(attr.name);
			mine.values.addAll(attr.values);
		}
		copyNamespaces(other, false);
	}

	/**
	 * Copies the attributes and namespaces of other into this item; with overwrite the copied
	 * attributes replace those of the same name, without it the existing ones are kept.
	 */
	public void copyFrom(ConnectionSettings2 other, boolean overwrite)
	{
		if (other == null || other == this)
			return;
		for (Iterator it = other.attributes.values().iterator(); it.hasNext();)
		{
			Attribute attr = (Attribute)it.next();
			Attribute mine = find(attr.name);
			if (mine != null && !overwrite)
				continue;
			if (mine == null)
				mine = create(attr.name);
			mine.values = new ArrayList(attr.values);
		}
		copyNamespaces(other, overwrite);
	}

	/**
	 * A copy of the item for output. With expand, each multi-valued attribute becomes the
	 * single-valued attributes name#1 .. name#n; otherwise the attributes are copied as they are.
	 */
	public static ConnectionSettings2 convert(ConnectionSettings2 item, boolean expand)
	{
		ConnectionSettings2 result = new ConnectionSettings2();
		if (item == null)
			return result;
		result.patterns = new Vector(item.patterns);
		result.copyNamespaces(item, true);
		for (Iterator it = item.attributes.values().iterator(); it.hasNext();)
		{
			Attribute attr = (Attribute)it.next();
			if (expand && attr.values.size() > 1)
			{
				for (int i = 0; i < attr.values.size(); i++)
					result.createExactly(attr.name + "#" + (i + 1)).values.add(attr.values.get(i));
			}
			else
				result.createExactly(attr.name).values.addAll(attr.values);
		}
		return result;
	}

	// ---------------------------------------------------------------- include patterns

	/** Lists only the attributes whose names match the pattern. */
	public void setPattern(String pattern)
	{
		patterns.clear();
		include(pattern);
	}

	/** Also lists the attributes whose names match the pattern. */
	public void include(String pattern)
	{
		if (pattern != null && !patterns.contains(pattern))
			patterns.addElement(pattern);
	}

	// ---------------------------------------------------------------- namespaces

	/** Binds the prefix to the namespace URI, replacing an earlier binding. */
	public void setNamespace(String prefix, String uri)
	{
		namespaces.put(prefix == null ? "" : prefix, uri);
	}

	/** Binds the prefix to the namespace URI unless the prefix is bound already. */
	public void addNamespace(String prefix, String uri)
	{
		String p = prefix == null ? "" : prefix;
		if (!namespaces.containsKey(p))
			namespaces.put(p, uri);
	}

	/** The prefix to URI bindings (a copy). */
	public HashMap getNamespaces()
	{
		return new HashMap(namespaces);
	}

	// ---------------------------------------------------------------- helpers

	private static String key(String name)
	{
		return name.toLowerCase(Locale.ENGLISH);
	}

	// The attribute a name addresses: the exact name first, then the name without its '#' suffix.
	private Attribute find(String name)
	{
		if (name == null)
			return null;
		Attribute attr = (Attribute)attributes.get(key(name));
		if (attr != null)
			return attr;
		String base = baseName(name);
		return base.equals(name) ? null : (Attribute)attributes.get(key(base));
	}

	// A new attribute for the name without its '#' suffix.
	private Attribute create(String name)
	{
		return createExactly(baseName(name));
	}

	private Attribute createExactly(String name)
	{
		Attribute attr = new Attribute(name);
		attributes.put(key(name), attr);
		return attr;
	}

	// Which values of attr the name addresses: ALL, APPEND or a 0-based index.
	private static int indexOf(String name, Attribute attr)
	{
		if (key(name).equals(key(attr.name)))
			return ALL;
		int hash = name.lastIndexOf('#');
		if (hash == name.length() - 1)
			return APPEND;
		return Integer.parseInt(name.substring(hash + 1)) - 1;
	}

	// The name without a "#" or "#n" suffix (the name itself when it has neither).
	private static String baseName(String name)
	{
		int hash = name.lastIndexOf('#');
		if (hash <= 0)
			return name;
		String suffix = name.substring(hash + 1);
		for (int i = 0; i < suffix.length(); i++)
		{
			if (!Character.isDigit(suffix.charAt(i)))
				return name;
		}
		if (suffix.length() > 0 && (suffix.length() > 9 || Integer.parseInt(suffix) < 1))
			return name;
		return name.substring(0, hash);
	}

	private static void store(Attribute attr, int index, String value)
	{
		if (index < 0)
			return;
		while (attr.values.size() <= index)
			attr.values.add("");
		attr.values.set(index, value);
	}

	private boolean isListed(String name)
	{
		if (patterns.size() == 0)
			return true;
		for (int i = 0; i < patterns.size(); i++)
		{
			if (matches((String)patterns.elementAt(i), name))
				return true;
		}
		return false;
	}

	private static boolean inNamespace(String name, String prefix)
	{
		if (prefix == null)
			return true;
		int colon = name.indexOf(':');
		String own = colon < 0 ? "" : name.substring(0, colon);
		return own.equalsIgnoreCase(prefix);
	}

	private void copyNamespaces(ConnectionSettings2 other, boolean overwrite)
	{
		for (Iterator it = other.namespaces.keySet().iterator(); it.hasNext();)
		{
			String prefix = (String)it.next();
			if (overwrite || !namespaces.containsKey(prefix))
				namespaces.put(prefix, other.namespaces.get(prefix));
		}
	}

	// Case-insensitive wildcard match: '*' any run of characters, '?' one character.
	private static boolean matches(String pattern, String name)
	{
		if (pattern == null)
			return false;
		return wildcard(key(pattern), 0, key(name), 0);
	}

	private static boolean wildcard(String p, int pi, String s, int si)
	{
		while (pi < p.length())
		{
			char c = p.charAt(pi);
			if (c == '*')
			{
				for (int k = si; k <= s.length(); k++)
				{
					if (wildcard(p, pi + 1, s, k))
						return true;
				}
				return false;
			}
			if (si >= s.length() || (c != '?' && c != s.charAt(si)))
				return false;
			pi++;
			si++;
		}
		return si == s.length();
	}
}
