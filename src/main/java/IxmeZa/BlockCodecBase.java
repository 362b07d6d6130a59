package IxmeZa;

/**
 * A decryptor (see BlockCipherBase) whose subclass decrypts block in processBlock() or in
 * transformBlock(), running the cipher forward in modes 3 and 4.
 */
abstract class BlockCodecBase extends BlockCipherBase
{
	protected BlockCodecBase(byte[] iv, int blockSize, int feedbackBits, int mode, int paddingMode)
	{
		super(iv, blockSize, feedbackBits, mode, paddingMode);
	}

	/** Transforms block in place; the default runs transformBlock(). */
	@Override
	protected void processBlock() throws Exception
	{
		transformBlock();
	}

	/**
	 * Transforms block in place, for the transforms that name the hook so.
	 *
	 * @throws IllegalStateException unless a subclass overrides this or processBlock
	 */
	protected void transformBlock() throws Exception
	{
		throw new IllegalStateException(getClass().getSimpleName() + " has no block transform.");
	}
}
