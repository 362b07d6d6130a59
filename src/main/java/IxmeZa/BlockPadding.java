/*
 * PKCS#7 padding of a block stream: the last, partial block is filled up with bytes that each
 * hold the count added (a whole block of them when the data ends on a block boundary), and the
 * padded block goes to the listener.
 */
package IxmeZa;

class BlockPadding
{
	private final int blockSize;
	private WriteListener listener;

	BlockPadding(int blockSize)
	{
		if (blockSize < 1 || blockSize > 255)
			throw new CryptoException("The block size must be from 1 to 255 bytes.");
		this.blockSize = blockSize;
	}

	int getBlockSize()
	{
		return blockSize;
	}

	void setListener(WriteListener listener)
	{
		this.listener = listener;
	}

	/** Pads the last count bytes of the data (fewer than a block) and passes the block on. */
	void pad(byte[] rest, int count)
	{
		byte[] block = new byte[blockSize];
		System.arraycopy(rest, 0, block, 0, count);
		java.util.Arrays.fill(block, count, blockSize, (byte)(blockSize - count));
		listener.writeBlock(block, 0, blockSize);
	}
}
