package IxmeZa;

/**
 * One entry of a TLS session cache (EntryCache): the session id it is stored under, the session
 * data, and how long it stays valid from the moment it was made.
 */
public class CacheEntry
{
	private final String key;
	private final byte[] data;
	private final long created;
	private final long lifetime;

	/** lifetimeMillis of 0 or less keeps the entry valid for ever. */
	public CacheEntry(byte[] sessionId, byte[] data, long lifetimeMillis)
	{
		this.key = keyFor(sessionId);
		this.data = data == null ? new byte[0] : data.clone();
		this.created = System.currentTimeMillis();
		this.lifetime = lifetimeMillis;
	}

	/** The table key of a session id: its bytes in hexadecimal. */
	public static String keyFor(byte[] sessionId)
	{
		StringBuilder sb = new StringBuilder();
		if (sessionId != null)
		{
			for (byte b : sessionId)
				sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
		}
		return sb.toString();
	}

	public String getKey()
	{
		return key;
	}

	public byte[] getData()
	{
		return data.clone();
	}

	public long getCreated()
	{
		return created;
	}

	public boolean isValid()
	{
		return lifetime <= 0 || System.currentTimeMillis() - created < lifetime;
	}

	/** True when other is null or was made after this entry. */
	public boolean isOlderThan(CacheEntry other)
	{
		return other == null || created < other.created;
	}
}
