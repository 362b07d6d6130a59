/*
 * Cuts the data of a BlockCipherOutputStream into whole blocks for the sink; finish pads what is
 * left (BlockPadding), and the padded block comes back through processBytes(block, length).
 */
package IxmeZa;

import java.io.IOException;

class BufferedCipher
{
	private final CipherSink sink;
	private final BlockPadding padding;
	private final byte[] pending;
	private int count;

	BufferedCipher(CipherSink sink, BlockPadding padding)
	{
		this.sink = sink;
		this.padding = padding;
		this.pending = new byte[padding.getBlockSize()];
	}

	/** Takes length bytes of data from offset; every block that fills up goes to the sink. */
	void processBytes(byte[] data, int offset, int length) throws IOException
	{
		while (length > 0)
		{
			int n = Math.min(length, pending.length - count);
			System.arraycopy(data, offset, pending, count, n);
			count += n;
			offset += n;
			length -= n;
			if (count == pending.length)
			{
				processBytes(pending.clone(), count);
				count = 0;
			}
		}
	}

	/** Writes a whole block to the sink. */
	void processBytes(byte[] block, int length) throws IOException
	{
		sink.write(block, length);
	}

	/** Pads the bytes left over into the last block. */
	void finish()
	{
		padding.pad(pending, count);
		count = 0;
	}
}
