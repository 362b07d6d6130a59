package IxmeZa;

/** The AES core under the names BlockCipherWrapper and AES-GCM use; see AesCore. */
class AesKeySchedule extends AesCore
{
	/** Same as expandKey: returns the number of rounds. */
	static int expand(byte[] key, int[] encryptSchedule, int[] decryptSchedule)
	{
		return expandKey(key, encryptSchedule, decryptSchedule);
	}
}
