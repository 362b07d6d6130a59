package IxmeZa;

/**
 * Base of the keyed hash algorithms (MACs). A subclass holds the key and supplies setKey,
 * resetHash, updateHash and finishHash, which fills outputBuffer with digestBits / 8 bytes; the
 * hash interface of HashAlgorithm is routed to them.
 */
public abstract class AbstractMac extends HashAlgorithm
{
	/** The key; set by setKey. */
	protected byte[] key;

	/** Size of the MAC value in bits. */
	protected int digestBits;

	/** Receives the MAC value. */
	protected byte[] outputBuffer;

	/** Sets the key; must be called before any data is added. */
	public abstract void setKey(byte[] value);

	/** Drops the data added so far and prepares a new MAC with the same key. */
	public abstract void resetHash();

	protected abstract void updateHash(byte[] input, int offset, int length);

	/** Finishes the MAC and returns outputBuffer. */
	protected abstract byte[] finishHash();

	@Override
	public void reset()
	{
		resetHash();
	}

	@Override
	protected void update(byte[] input, int offset, int length)
	{
		updateHash(input, offset, length);
	}

	@Override
	protected byte[] digest()
	{
		return finishHash().clone();
	}

	@Override
	public int getLength()
	{
		return digestBits;
	}
}
