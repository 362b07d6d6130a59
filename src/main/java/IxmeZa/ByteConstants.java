package IxmeZa;

/**
 * Shared byte array constants. Do not modify their contents.
 */
final class ByteConstants
{
	private ByteConstants()
	{
	}

	static final byte[] EMPTY = new byte[0];

	static final byte[] CR = { '\r' };

	static final byte[] LF = { '\n' };
}
