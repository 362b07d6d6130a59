package IxmeZa;

/**
 * A decryptor (see BlockCipherBase) whose subclass decrypts block in processBlock() or in
 * transform(), running the cipher forward in modes 3 and 4. An authenticated decryptor instead
 * overrides decryptFinal and does its own work there.
 */
abstract class AeadBlockCipher extends BlockCipherBase
{
	private boolean started;

	protected AeadBlockCipher(byte[] iv, int blockSize, int feedbackBits, int mode, int paddingMode)
	{
		super(iv, blockSize, feedbackBits, mode, paddingMode);
	}

	/** Transforms block in place; the default runs transform(). */
	@Override
	protected void processBlock() throws Exception
	{
		transform();
	}

	/**
	 * Transforms block in place, for the transforms that name the hook so.
	 *
	 * @throws IllegalStateException unless a subclass overrides this or processBlock
	 */
	protected void transform() throws Exception
	{
		throw new IllegalStateException(getClass().getSimpleName() + " has no block transform.");
	}

	/** Runs once before the first data passes; for transforms that keep state of their own. */
	protected void init() throws Exception
	{
	}

	private void start() throws Exception
	{
		if (!started)
		{
			started = true;
			init();
		}
	}

	@Override
	public int process(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws Exception
	{
		start();
		return super.process(in, inOff, inLen, out, outOff);
	}

	/** Same as decryptFinal. */
	@Override
	public byte[] doFinal(byte[] in, int offset, int length) throws Exception
	{
		return decryptFinal(in, offset, length);
	}

	/** Decrypts the last length bytes of the data and removes the padding. */
	public byte[] decryptFinal(byte[] in, int offset, int length) throws Exception
	{
		start();
		return super.doFinal(in, offset, length);
	}
}
