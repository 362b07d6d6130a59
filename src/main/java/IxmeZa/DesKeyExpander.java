package IxmeZa;

/** The DES core under the names TripleDesBlockCipher uses; see DesCore. */
class DesKeyExpander extends DesCore
{
	/** Same as expandKey. */
	static void expand(byte[] key, int offset, int[] schedule)
	{
		expandKey(key, offset, schedule);
	}
}
