package IxmeZa;

/**
 * A decryptor whose subclass decrypts block (the same array as register) in processBlock(),
 * running the cipher forward in modes 3 and 4; see BlockCipherBase.
 */
abstract class BlockCipherModeBase extends BlockCipherBase
{
	protected BlockCipherModeBase(byte[] iv, int blockSize, int feedbackBits, int mode, int paddingMode)
	{
		super(iv, blockSize, feedbackBits, mode, paddingMode);
	}
}
