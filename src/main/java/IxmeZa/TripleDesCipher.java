/*
 * Expands key bytes 0 to 7 and 8 to 15 into two schedules and, for a 24-byte key, bytes 16 to 23
 * into a third; any other length reuses the first schedule as the third. processBlock encrypts the
 * block with all three when mode is 3 or 4 and decrypts otherwise.
 */
package IxmeZa;

class TripleDesCipher extends BlockCipherBase
{
	// Variables

	private int[] key1 = new int[32];
	private int[] key2 = new int[32];
	private int[] key3 = new int[32];

	// Constructor

	TripleDesCipher(byte[] key, byte[] iv, int mode, int padding)
	{
		super(iv, 8, 8, mode, padding);
		DesKeySchedule.expandKey(key, 0, key1);
		DesKeySchedule.expandKey(key, 8, key2);
		if (key.length == 24)
		{
			key3 = new int[32];
			DesKeySchedule.expandKey(key, 16, key3);
		}
		else
		{
			key3 = key1;
		}
		encrypting = true;
		initialised = true;
	}

	// Methods

	@Override
	protected void processBlock() throws Exception
	{
		if (mode == 4 || mode == 3)
		{
			BlockCipher2.encryptBlock(block, key1, key2, key3);
		}
		else
		{
			BlockCipher2.decryptBlock(block, key1, key2, key3);
		}
	}

}
