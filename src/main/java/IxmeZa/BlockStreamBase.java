package IxmeZa;

/** An encryptor (see AeadBaseEncryptor) whose subclass encrypts block in transformBlock(). */
abstract class BlockStreamBase extends AeadBaseEncryptor
{
	protected BlockStreamBase(byte[] iv, int blockSize, int feedbackBits, int mode, int paddingMode)
	{
		super(iv, blockSize, feedbackBits, mode, paddingMode);
	}

	/** Encrypts block (the same array as register) in place. */
	protected abstract void transformBlock() throws Exception;

	@Override
	protected void processBlock() throws Exception
	{
		transformBlock();
	}
}
