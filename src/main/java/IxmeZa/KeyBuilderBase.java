package IxmeZa;

/**
 * Base of the builders of cache keys. {@link #cipherId} is the encoding type code (see
 * {@link ByteUtils#transform(int, String)}) applied to each key built, or -1 to leave keys as
 * they are.
 */
abstract class KeyBuilderBase
{
	protected int cipherId = -1;
}
