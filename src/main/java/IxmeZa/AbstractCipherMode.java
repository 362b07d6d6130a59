package IxmeZa;

abstract class AbstractCipherMode implements BlockCipher
{
/*	Defines an abstract block cipher mode mechanism, used to implement	*
 *	CBC and ECB for the BlockCipher class.								*/

	//////////////////////////////////////////////////////////////////////////////////
	/////////////////////  ENCRYPTION  ///////////////////////////////  CLASS DATA FIELDS
	//////////////////////////////////////////////////////////////////////////////////
	protected boolean		padded;
	protected boolean		closed;
	protected int 			blockSize;
	protected int 			feedbackBits;
	protected byte[] 		register;
	protected byte[] 		keyData;
	protected int 			mode;
	protected int 			paddingMode;
	protected boolean 		bypass;

	protected byte[] 		buffer;
	protected int	 		bufferLength;
	protected int	 		feedbackCount;

	// The block being transformed: the same array as register, under the name most transforms use.
	protected byte[]		block;
	// The cipher mode, under the name some transforms use.
	protected int			direction;
	// The transforms say that they can take several blocks at once and be reused (.NET's
	// CanTransformMultipleBlocks and CanReuseTransform, like padded and closed above); each sets
	// its pair of these to true under the names of its own.
	protected boolean		keyed, initialized, initialised, ready, hasKey, active, pending, enabled;
	protected boolean		keySet, ivSet, keyInitialized, ivInitialized, engineInitialized, cipherInitialized;
	protected boolean		encryptKeySet, decryptKeySet, encrypting, encryptSupported, decryptSupported;
	protected boolean		paddingEnabled, chainingEnabled, cbcMode, blockAligned, cipherEnabled;
	protected boolean		fullBlockIn, fullBlockOut, canTransformMultipleBlocks, canReuseTransform;
	
	//////////////////////////////////////////////////////////////////////////////////
	/////////////////////  ENCRYPTION  ///////////////////////////////  CONSTRUCTORS
	//////////////////////////////////////////////////////////////////////////////////
	protected AbstractCipherMode(byte[] iv, int blockSize, int feedbackBits,
		int mode, int paddingMode)
	{
		this.padded = false;
		this.closed = false;
		this.blockSize = 0;
		this.feedbackBits = 0;
		this.register = null;
		this.keyData = null;
		this.mode = 2;
		this.paddingMode = 1;
		this.bypass = false;

		this.buffer = null;
		this.bufferLength = 0;
		this.feedbackCount = 0;
		
		this.blockSize = blockSize;
		this.feedbackBits = feedbackBits;
		this.mode = mode;
		this.paddingMode = paddingMode;
		keyData = iv != null ? iv.clone() : null;
		register = new byte[blockSize];
		block = register;
		direction = mode;
		buffer = new byte[2*blockSize];
		bufferLength = 0;
		feedbackCount = 0;
	}

	//////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////  PROCESSING
	//////////////////////////////////////////////////////////////////////////////////
	
    /**
     * Encrypts/decrypts data to/from a specified location in an array.
     * Except in modes 3 and 4, the length is cut down to a multiple of the block size.
     * @param in the data to be encrypted/decrypted
     * @param inOff the offset in <code>in</code> of the first byte to
     * be encrypted/decrypted
     * @param inLen the length of the data to be encrypted/decrypted
     * @param out the array where the encrypted/decrypted data will be
     * placed
     * @param outOff the offset in <code>out</code> where the encrypted/decrypted
     * data will be placed
     * @return the length of the data placed in <code>out</code>
     * @exception Exception if the offsets and lengths exceed the arrays or the mode fails
     */
	public int process(byte[] in, int inOff, int inLen,
		byte[] out, int outOff) throws Exception	{
		if (inOff + inLen > in.length)
			throw new Exception("Input offset and length combination goes beyond bounds of array.");
		if (outOff + inLen > out.length)
			throw new Exception("Output offset and length combination goes beyond bounds of array.");
		if (bypass) {
			processBypass(in, inOff, inLen, out, outOff);
			return inLen;
		}
		int len = mode == 3 || mode == 4 ?
			inLen : (inLen/blockSize)*blockSize;
		return dispatch(in, inOff, len, out, outOff);
	}

    /**
     * The <CODE>dispatch()</CODE> method directly invokes the encryption/decryption
     * method for the current cipher mode.
     * Note: <CODE>inLen</CODE> should be a multiple of the blocks size for block modes such as ECB or CBC.
     */
	public int dispatch(byte[] in, int inOff, int inLen,
		byte[] out, int outOff) throws Exception
	{
		if (mode == 2)				// CBC
			processCbc(in, inOff, inLen, out, outOff);
		else if (mode == 1)			// ECB
			processEcb(in, inOff, inLen, out, outOff);
		else if (mode == 3) {		// CFB or 8-bit OFB
			if (feedbackCount == 0 || feedbackCount == blockSize*8)
				processCfb(in, inOff, inLen, out, outOff);
			else if (feedbackCount == 8)
				processOfb(in, inOff, inLen, out, outOff);
			else
				throw new Exception(feedbackCount + "-bit OFB is not supported.");
		}
		else if (mode == 4)			// CTR
			processCtr(in, inOff, inLen, out, outOff);
		else if (mode == 5)			// buffered ECB
			return bufferInput(in, inOff, inLen, out, outOff);
		return inLen;
	}
	
	/**
	 * Buffers input and processes whole blocks in ECB mode, keeping up to two
	 * blocks back in the buffer.
	 */
	protected int bufferInput(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws Exception
	{
		int num = 0;
		while (bufferLength + inLen - num > 2*blockSize)
			num += blockSize;
		if (num > 0) {
			// Process input using existing buffer input
			byte[] data = new byte[bufferLength + inLen];
			System.arraycopy(buffer, 0, data, 0, bufferLength);
			System.arraycopy(in, inOff, data, bufferLength, inLen);
			processEcb(data, 0, num, out, outOff);
			bufferLength = data.length - num;
			System.arraycopy(data, num, buffer, 0, bufferLength);
		} else {
			// Accumulate input for a full block
			System.arraycopy(in, inOff, buffer, bufferLength, inLen);
			bufferLength += inLen;
		}
		return num;
	}

    /**
     * The <CODE>processCbc()</CODE> method performs the CBC operation.
     */
	protected abstract void processCbc(byte[] in, int inOff, int inLen,
		byte[] out, int outOff) throws Exception;

    /**
     * The <code>processEcb</code> method performs the ECB operation.
     */
	protected abstract void processEcb(byte[] in, int inOff, int inLen,
		byte[] out, int outOff) throws Exception;	
		
    /**
     * The <code>processCfb</code> method performs the CFB operation.
     */
	protected abstract void processCfb(byte[] in, int inOff, int inLen,
		byte[] out, int outOff) throws Exception;
		
    /**
     * The <code>processOfb</code> method performs the OFB operation.
     */
	protected abstract void processOfb(byte[] in, int inOff, int inLen,
		byte[] out, int outOff) throws Exception;	
		
    /**
     * The <code>processCtr</code> method performs the CTR operation.
     */
	protected abstract void processCtr(byte[] in, int inOff, int inLen,
		byte[] out, int outOff) throws Exception;
		
    /**
     * The <code>processBypass</code> method handles the data while the cipher
     * mode is bypassed.
     */
	protected abstract void processBypass(byte[] in, int inOff, int inLen,
		byte[] out, int outOff) throws Exception;		
}
