package IxmeZa;

/**
 * Marker type of objects that are told about written data (BlockCipherOutputStream, Connectable).
 */
interface WriteListener
{
	/**
	 * Receives length bytes of block from offset: one whole block of a BlockCipherOutputStream,
	 * which the listener may transform in place (for example encrypt) before it is written on.
	 */
	default void writeBlock(byte[] block, int offset, int length)
	{
	}
}
