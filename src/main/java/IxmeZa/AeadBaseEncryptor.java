package IxmeZa;

import java.security.SecureRandom;

/**
 * The encrypting half of the block-mode engine (BlockCipherBase is the decrypting half). A
 * subclass keys its cipher core in its constructor and encrypts the block array (block, the same
 * as register) in place in processBlock, or in process where it names the hook so. This class
 * chains the blocks in the cipher mode (numbered as in .NET: 1 CBC, 2 ECB, 3 OFB, 4 CFB, 5 CTS
 * with the last two blocks swapped, as CBC-CS3) and pads the last block in doFinal (1 none,
 * 2 PKCS7, 3 zeros, 4 ANSI X.923, 5 ISO 10126). In the feedback modes the core runs forward, as
 * it does in the decryptor. The method names follow AbstractCipherMode, which calls processEcb
 * for mode 1 and processCbc for mode 2.
 */
abstract class AeadBaseEncryptor extends AbstractCipherMode
{
	private static final SecureRandom RANDOM = new SecureRandom();

	private boolean started;

	protected AeadBaseEncryptor(byte[] iv, int blockSize, int feedbackBits, int mode, int paddingMode)
	{
		super(iv, blockSize, feedbackBits, mode, paddingMode);
	}

	/** Encrypts block in place; the default runs process(). */
	protected void processBlock() throws Exception
	{
		process();
	}

	/**
	 * Encrypts block in place, for the transforms that name the hook so.
	 *
	 * @throws IllegalStateException unless a subclass overrides this or processBlock
	 */
	protected void process() throws Exception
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

	/** Runs the subclass's cipher on register. */
	private void cipherRegister() throws Exception
	{
		block = register;
		processBlock();
	}

	@Override
	public int process(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws Exception
	{
		start();
		return super.process(in, inOff, inLen, out, outOff);
	}

	/** ECB (mode 2). */
	@Override
	protected void processCbc(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws Exception
	{
		for (; inLen > 0; inLen -= blockSize, inOff += blockSize, outOff += blockSize)
		{
			System.arraycopy(in, inOff, register, 0, blockSize);
			cipherRegister();
			System.arraycopy(register, 0, out, outOff, blockSize);
		}
	}

	/** CBC (mode 1): each plain block is XORed with the previous cipher block (first the IV). */
	@Override
	protected void processEcb(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws Exception
	{
		for (; inLen > 0; inLen -= blockSize, inOff += blockSize, outOff += blockSize)
		{
			for (int i = 0; i < blockSize; i++)
				register[i] = (byte)(in[inOff + i] ^ keyData[i]);
			cipherRegister();
			System.arraycopy(register, 0, keyData, 0, blockSize);
			System.arraycopy(register, 0, out, outOff, blockSize);
		}
	}

	/** OFB (mode 3): the IV encrypted again and again is the key stream. */
	@Override
	protected void processCfb(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws Exception
	{
		System.arraycopy(keyData, 0, register, 0, blockSize);
		while (inLen > 0)
		{
			cipherRegister();
			int count = Math.min(inLen, blockSize);
			for (int j = 0; j < count; j++)
				out[outOff++] = (byte)(register[j] ^ in[inOff++]);
			inLen -= count;
		}
		System.arraycopy(register, 0, keyData, 0, blockSize);
	}

	/** OFB with 8-bit feedback: one key stream byte per encryption of the shifted register. */
	@Override
	protected void processOfb(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws Exception
	{
		System.arraycopy(keyData, 0, register, 0, blockSize);
		byte[] previous = new byte[blockSize];
		while (inLen > 0)
		{
			System.arraycopy(register, 0, previous, 0, blockSize);
			cipherRegister();
			out[outOff++] = (byte)(register[0] ^ in[inOff++]);
			inLen--;
			register[blockSize - 1] = register[0];
			System.arraycopy(previous, 1, register, 0, blockSize - 1);
		}
		System.arraycopy(register, 0, keyData, 0, blockSize);
	}

	/** CFB (mode 4): each cipher block, encrypted, gives the key stream for the next. */
	@Override
	protected void processCtr(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws Exception
	{
		System.arraycopy(keyData, 0, register, 0, blockSize);
		while (inLen > 0)
		{
			cipherRegister();
			int count = Math.min(inLen, blockSize);
			for (int j = 0; j < count; j++)
			{
				register[j] = (byte)(register[j] ^ in[inOff++]);
				out[outOff++] = register[j];
			}
			inLen -= count;
		}
		System.arraycopy(register, 0, keyData, 0, blockSize);
	}

	/** The whole input as one block (a cipher whose block is the data, such as XXTEA). */
	@Override
	protected void processBypass(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws Exception
	{
		if (register == null || register.length != inLen)
			register = new byte[inLen];
		System.arraycopy(in, inOff, register, 0, inLen);
		cipherRegister();
		System.arraycopy(register, 0, out, outOff, inLen);
	}

	/** Same as encryptFinal. */
	@Override
	public byte[] doFinal(byte[] in, int offset, int length) throws Exception
	{
		return encryptFinal(in, offset, length);
	}

	/**
	 * Encrypts the last length bytes of the data: pads them in modes 1 and 2, steals cipher text
	 * in mode 5.
	 *
	 * @throws Exception if the offset and length go beyond the array, or without padding the
	 * data is not a whole number of blocks, or in CTS it is not longer than one block
	 */
	public byte[] encryptFinal(byte[] in, int offset, int length) throws Exception
	{
		if (offset < 0 || length < 0 || offset + length > in.length)
			throw new Exception("Offset and length combination goes beyond bounds of array.");
		start();
		if (bypass)
		{
			byte[] result = new byte[length];
			processBypass(in, offset, length, result, 0);
			return result;
		}
		if (mode == 5)
			return stealCipherText(in, offset, length);
		if (mode == 3 || mode == 4)
		{
			byte[] result = new byte[length];
			dispatch(in, offset, length, result, 0);
			return result;
		}
		byte[] padded = pad(in, offset, length);
		byte[] result = new byte[padded.length];
		dispatch(padded, 0, padded.length, result, 0);
		return result;
	}

	/** The data with the padding of paddingMode added. */
	private byte[] pad(byte[] in, int offset, int length) throws Exception
	{
		int rest = length % blockSize;
		int count;
		switch (paddingMode)
		{
		case 2:
		case 4:
		case 5:
			count = blockSize - rest;
			break;
		case 3:
			count = rest == 0 ? 0 : blockSize - rest;
			break;
		default:
			if (rest != 0)
				throw new Exception("Length of the data to encrypt is not a multiple of the block size and no padding is set.");
			count = 0;
			break;
		}
		byte[] padded = new byte[length + count];
		System.arraycopy(in, offset, padded, 0, length);
		if (paddingMode == 2)
		{
			for (int i = length; i < padded.length; i++)
				padded[i] = (byte)count;
		}
		else if (paddingMode == 5)
		{
			byte[] random = new byte[count - 1];
			RANDOM.nextBytes(random);
			System.arraycopy(random, 0, padded, length, count - 1);
		}
		if (paddingMode == 4 || paddingMode == 5)
			padded[padded.length - 1] = (byte)count;
		return padded;
	}

	/**
	 * CBC with cipher text stealing: with the last two plain blocks P1 and P2 (P2 possibly short,
	 * r bytes), X = E(P1 xor C0) and Y = E((P2 + zeros) xor X), the output ends with Y and the
	 * first r bytes of X.
	 */
	private byte[] stealCipherText(byte[] in, int offset, int length) throws Exception
	{
		byte[] head = new byte[length];
		int written = bufferInput(in, offset, length, head, 0);
		if (bufferLength <= blockSize)
			throw new Exception("CTS require the plain text to be longer than one block.");
		int rest = bufferLength - blockSize;
		byte[] x = new byte[blockSize];
		processEcb(buffer, 0, blockSize, x, 0);
		byte[] last = new byte[blockSize];
		System.arraycopy(buffer, blockSize, last, 0, rest);
		byte[] y = new byte[blockSize];
		processEcb(last, 0, blockSize, y, 0);
		byte[] result = new byte[written + bufferLength];
		System.arraycopy(head, 0, result, 0, written);
		System.arraycopy(y, 0, result, written, blockSize);
		System.arraycopy(x, 0, result, written + blockSize, rest);
		bufferLength = 0;
		return result;
	}
}
