package IxmeZa;

/** An encryptor whose subclass encrypts block in processBlock(); see AeadBaseEncryptor. */
abstract class CipherStreamBase extends AeadBaseEncryptor
{
	protected CipherStreamBase(byte[] iv, int blockSize, int feedbackBits, int mode, int paddingMode)
	{
		super(iv, blockSize, feedbackBits, mode, paddingMode);
	}
}
