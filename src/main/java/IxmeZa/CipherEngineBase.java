package IxmeZa;

/** An encryptor (see AeadBaseEncryptor) whose subclass encrypts block in transform(). */
abstract class CipherEngineBase extends AeadBaseEncryptor
{
	protected CipherEngineBase(byte[] iv, int blockSize, int feedbackBits, int mode, int paddingMode)
	{
		super(iv, blockSize, feedbackBits, mode, paddingMode);
	}

	/** Encrypts block (the same array as register) in place. */
	protected abstract void transform() throws Exception;

	@Override
	protected void processBlock() throws Exception
	{
		transform();
	}
}
