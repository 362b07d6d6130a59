package IxmeZa;

import java.util.Enumeration;

/**
 * Walks the keys of a table (see ArrayUtils.keys).
 */
public class KeyEnumeration implements KeyIterator
{
	private final Enumeration<?> keys;

	public KeyEnumeration(Enumeration<?> keys)
	{
		this.keys = keys;
	}

	public boolean hasMore()
	{
		return keys.hasMoreElements();
	}

	public boolean hasNext()
	{
		return hasMore();
	}

	public Object next()
	{
		return keys.nextElement();
	}
}
