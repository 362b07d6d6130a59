package IxmeZa;

/**
 * Base of the hash algorithms. A subclass keeps its running state and supplies reset, update
 * (absorb bytes) and digest (finish and return the value); this class adds the block-wise
 * interface (transformBlock / transformFinalBlock, after which getBytes holds the value) and the
 * one-shot computeHash. hashSize is in bits.
 */
public abstract class HashAlgorithm implements Cloneable
{
	private static final byte[] EMPTY = new byte[0];

	/** Size of the hash value in bits. */
	protected int hashSize;

	/** The value computed by the last finished hash. */
	protected byte[] hashValue;

	/** Starts a new hash, dropping any data added so far. */
	public abstract void reset();

	/** Adds length bytes of input, from offset, to the hash. */
	protected abstract void update(byte[] input, int offset, int length);

	/** Finishes the hash and returns its value. */
	protected abstract byte[] digest();

	/** Same as reset. */
	public void initialize()
	{
		reset();
	}

	/**
	 * Adds a block of input to the hash and copies it to output (when output is not null).
	 *
	 * @return the number of bytes processed
	 */
	public int transformBlock(byte[] input, int offset, int length, byte[] output, int outputOffset)
	{
		update(input, offset, length);
		if (output != null && (output != input || outputOffset != offset))
			System.arraycopy(input, offset, output, outputOffset, length);
		return length;
	}

	/**
	 * Adds the last block of input and finishes the hash; the value is then available from
	 * getBytes, and the algorithm is ready for a new hash.
	 *
	 * @return a copy of the input block
	 */
	public byte[] transformFinalBlock(byte[] input, int offset, int length)
	{
		update(input, offset, length);
		hashValue = digest();
		reset();
		byte[] copy = new byte[length];
		System.arraycopy(input, offset, copy, 0, length);
		return copy;
	}

	/** Hashes the whole of data in one go, starting from a fresh state. */
	public byte[] computeHash(byte[] data)
	{
		transformFinalBlock(data, 0, data.length);
		return getBytes();
	}

	/** Finishes the hash of the data added so far and returns its value. */
	public byte[] doFinal()
	{
		transformFinalBlock(EMPTY, 0, 0);
		return getBytes();
	}

	/** Size of the hash value in bits. */
	public int getLength()
	{
		return hashSize;
	}

	/** A copy of the value of the last finished hash, or null before the first one. */
	public byte[] getBytes()
	{
		return hashValue == null ? null : hashValue.clone();
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
