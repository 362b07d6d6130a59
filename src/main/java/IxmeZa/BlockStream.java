package IxmeZa;

/** An encryptor whose subclass encrypts block in transform(); see CipherEngineBase. */
abstract class BlockStream extends CipherEngineBase
{
	protected BlockStream(byte[] iv, int blockSize, int feedbackBits, int mode, int paddingMode)
	{
		super(iv, blockSize, feedbackBits, mode, paddingMode);
	}
}
