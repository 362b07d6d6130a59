/*
 * Keeps cache entries in a hashtable keyed by each entry's key string, with every put and get
 * guarded by one lock object. put stores an entry and evicts once the count exceeds the capacity.
 * get hides and clears an entry that is no longer valid, so callers only ever receive valid
 * entries or null.
 */
package IxmeZa;

import java.util.Hashtable;
import java.util.Vector;

public class EntryCache
{
	public static final int DEFAULT_CAPACITY = 200;
	private Hashtable table;
	private Object lock;
	private int capacity;

	public EntryCache()
	{
		table = new Hashtable();
		lock = new Object();
		capacity = DEFAULT_CAPACITY;
	}

	public int getCapacity()
	{
		return capacity;
	}

	/**
	 * A smaller capacity does not evict at once; only the next put that leaves the table above it
	 * does.
	 */
	public void setCapacity(int mx)
	{
		capacity = mx;
	}

	public void put(CacheEntry entry)
	{
		synchronized (lock)
		{
			MapUtil.put(table, entry.getKey(), entry);
			// With capacity 200, the 201st entry triggers eviction of every invalid entry plus the
			// oldest one, even if that oldest one is still valid.
			if (MapUtil.size(table) > capacity)
				evictExpired();
		}
	}

	public CacheEntry get(byte[] key)
	{
		synchronized (lock)
		{
			String id = CacheEntry.keyFor(key);
			CacheEntry ce = (CacheEntry)MapUtil.get(table, id);
			if (ce != null && !ce.isValid())
			{
				// The stale slot is cleared through MapUtil.put with null, the same way eviction
				// drops entries.
				MapUtil.put(table, id, null);
				ce = null;
			}

			return ce;
		}
	}

	// Drops all invalid entries and the oldest remaining one.
	private void evictExpired()
	{
		CacheEntry oldest = null;
		KeyIterator enu = MapUtil.keys(table);
		Vector invalid = new Vector();
		while (enu.hasNext())
		{
			String id = (String)enu.next();
			CacheEntry ce = (CacheEntry)MapUtil.get(table, id);
			if (!ce.isValid())
				invalid.add(id);
			if (ce.isOlderThan(oldest))
				oldest = ce;
		}

		if (oldest != null)
			MapUtil.put(table, oldest.getKey(), null);

		for (int i = 0; i < invalid.size(); i++)
			MapUtil.put(table, (String)invalid.get(i), null);
	}
}
