package IxmeZa;

/**
 * A block of bytes that a Record points into; copy gives an independent block with the same bytes.
 */
class DataBlock
{
	public byte[] bytes;

	DataBlock(byte[] bytes)
	{
		this.bytes = bytes;
	}

	public DataBlock copy()
	{
		return new DataBlock(bytes == null ? null : bytes.clone());
	}
}
