package IxmeZa;

/**
 * Array copying helpers.
 */
final class ArrayUtil
{
	private ArrayUtil()
	{
	}

	/** Copies count bytes of source from sourceOffset into target at targetOffset. */
	static void copy( byte[] source, int sourceOffset, byte[] target, int targetOffset, int count )
	{
		System.arraycopy( source, sourceOffset, target, targetOffset, count );
	}

	/** A copy of the array (null stays null). */
	static byte[] copy( byte[] source )
	{
		return source == null ? null : source.clone();
	}
}
