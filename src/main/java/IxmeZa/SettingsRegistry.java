package IxmeZa;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The settings items published under each key (any case), and the listeners subscribed to a key.
 * A subscription and a fetch carry a filter record: an item matches when it holds every value the
 * record holds (an empty record matches all). Each publish tells the listeners of the key whose
 * filter the new item matches of all the items of the key their filter matches.
 */
public class SettingsRegistry
{
	private static final class Subscription
	{
		final DataRecord filter;
		final SettingsListener listener;

		Subscription(DataRecord filter, SettingsListener listener)
		{
			this.filter = filter;
			this.listener = listener;
		}
	}

	private final Hashtable<String, Vector> items = new Hashtable<String, Vector>();
	private final Hashtable<String, Vector> subscriptions = new Hashtable<String, Vector>();

	public synchronized void subscribe(String key, DataRecord filter, SettingsListener listener)
	{
		list(subscriptions, key).add(new Subscription(filter, listener));
	}

	/** The items of the key the filter matches, or null when none is published under the key. */
	public synchronized Vector fetch(String key, DataRecord filter)
	{
		Vector published = items.get(key.toLowerCase());
		if (published == null)
			return null;
		Vector result = new Vector();
		for (int i = 0; i < published.size(); i++)
		{
			if (matches((ConnectionSettings2)published.elementAt(i), filter))
				result.add(published.elementAt(i));
		}
		return result;
	}

	/** Adds the item under the key and tells the subscribers it concerns. */
	public void publish(String key, ConnectionSettings2 item)
	{
		Vector notify = new Vector();
		synchronized (this)
		{
			list(items, key).add(item);
			Vector subs = list(subscriptions, key);
			for (int i = 0; i < subs.size(); i++)
			{
				Subscription s = (Subscription)subs.elementAt(i);
				if (matches(item, s.filter))
					notify.add(s);
			}
		}
		for (int i = 0; i < notify.size(); i++)
		{
			Subscription s = (Subscription)notify.elementAt(i);
			s.listener.notifyListener(fetch(key, s.filter));
		}
	}

	private static Vector list(Hashtable<String, Vector> table, String key)
	{
		Vector list = table.get(key.toLowerCase());
		if (list == null)
		{
			list = new Vector();
			table.put(key.toLowerCase(), list);
		}
		return list;
	}

	private static boolean matches(ConnectionSettings2 item, DataRecord filter)
	{
		if (filter == null)
			return true;
		Vector names = filter.getNames((String)null, false);
		for (int i = 0; i < names.size(); i++)
		{
			String name = (String)names.elementAt(i);
			String value = filter.getValue(name);
			if (value != null && !value.equals(item.getValue(name)))
				return false;
		}
		return true;
	}
}
