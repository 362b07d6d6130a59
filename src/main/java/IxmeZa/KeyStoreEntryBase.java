package IxmeZa;

/**
 * Cloneable base of small value holders (key store entries, name/value pairs).
 */
public abstract class KeyStoreEntryBase implements Cloneable
{
	protected static final byte[] EMPTY_BYTES = new byte[0];

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
