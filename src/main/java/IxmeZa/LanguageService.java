package IxmeZa;

import java.util.Hashtable;

/**
 * The named setting items of a request, reached by the operations as the "language.service"
 * object of their context: "_connection" (the connection's properties, ConnectionObject and
 * _hashcode), "_query" (Table, QueryXML, Limit and the _hashcode of the running query) and
 * "_update" (the column values of an INSERT or UPDATE). An item not set yet is answered empty.
 */
public class LanguageService
{
	private final Hashtable<String, ConnectionSettings2> items = new Hashtable<String, ConnectionSettings2>();

	public ConnectionSettings2 getParams(String name)
	{
		String key = name.toLowerCase();
		ConnectionSettings2 item = items.get(key);
		if (item == null)
			items.put(key, item = new ConnectionSettings2());
		return item;
	}

	public ConnectionSettings2 getSettings(String name)
	{
		return getParams(name);
	}
}
