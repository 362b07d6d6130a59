package IxmeZa;

/**
 * A decryptor (see BlockCipherBase) with .NET's names: the subclass transforms workBlock in
 * cryptBlock(), decrypting, or encrypting when cipherMode is 3 or 4 (OFB, CFB).
 */
abstract class SymmetricTransform extends BlockCipherBase
{
	/** The block to transform: register, the block that BlockCipherBase passes. */
	protected byte[] workBlock;

	/** The cipher mode (1 CBC, 2 ECB, 3 OFB, 4 CFB, 5 CTS). */
	protected int cipherMode;

	protected SymmetricTransform(byte[] iv, int blockSize, int feedbackBits, int mode, int paddingMode)
	{
		super(iv, blockSize, feedbackBits, mode, paddingMode);
		cipherMode = mode;
	}

	/** Transforms workBlock in place. */
	protected abstract void cryptBlock() throws Exception;

	@Override
	protected void processBlock() throws Exception
	{
		workBlock = register;
		cryptBlock();
	}
}
