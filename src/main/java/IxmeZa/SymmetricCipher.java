package IxmeZa;

/**
 * SymmetricCipher is the base class for all block ciphers. The block ciphers
 * provide the cipher transforms used in encryption.
 */

public abstract class SymmetricCipher
{
	// Attributes

	protected int keySize; 		// cipher key size, in bits
	protected int blockSize;		// cipher block size, in bits
	protected int feedbackSize;	// number of encrypted bits returned in feedback

	protected byte[] iv = null; 	// initial contents of the cipher feedback register
	protected byte[] key = null; 	// the secret key to use for encrypting data

	protected BlockSizeRange[] validBlockSizes;
	protected BlockSizeRange[] validKeySizes;

	protected int mode; 		// the encryption mode to use for modes that need it
	protected int padding; 	// the encryption padding mode to use for modes that use it

	public int getKeySize() {return keySize;}
	
	public void setKeySize(int value) throws InvalidKeySizeException
	{
		if (!isValidKeySize(value))
			throw new InvalidKeySizeException("Key size is not valid for this algorithm.");
		
		keySize = value;
	}

	public int getBlockSize() {return blockSize;}
	
	public void setBlockSize(int value) throws InvalidKeySizeException
	{
		if (!isValidBlockSize(value))
			throw new InvalidKeySizeException("Block size is not valid for this algorithm.");
		
		blockSize = value;
	}

	public int getFeedbackSize() {return feedbackSize;}
	
	public void setFeedbackSize(int value) {feedbackSize = value;}

	public byte[] getIv() {return iv;}
	
	public void setIv(byte[] value) {setFeedbackSize(value.length * 8); iv = value.clone();}

	public byte[] getKey() {return key;}
	
	public void setKey(byte[] value) throws InvalidKeySizeException {setKeySize(value.length * 8); key = value.clone();}

	public BlockSizeRange[] getValidBlockSizes() {return validBlockSizes;}
	
	public BlockSizeRange[] getValidKeySizes() {return validKeySizes;}

	public int getMode() {return mode;}
	
	public void setMode(int value) {mode = value;}

	public int getPadding() {return padding;}
	
	public void setPadding(int value) {padding = value;}

	public abstract void generateKey() throws InvalidKeySizeException;

	public abstract void generateIv() throws InvalidKeySizeException;

	/**
	 * Get an encryptor. 
	 */
	
	public CipherTransform createEncryptor() throws InvalidKeySizeException
	{
		if (key == null)
			generateKey();

		if (iv == null) 
			generateIv();
		
		return createEncryptorCore(key, iv);
	}
	
	public abstract CipherTransform createEncryptorCore(byte[] key, byte[] iv) throws InvalidKeySizeException;
	
	/**
	 * Get an decryptor. 
	 */
	
	public CipherTransform createDecryptor() throws InvalidKeySizeException { return createDecryptorCore(key, iv); }
	
	public abstract CipherTransform createDecryptorCore(byte[] key, byte[] iv) throws InvalidKeySizeException;

	/**
	 * Get default algorithm instance.
	 */
	
	public static SymmetricCipher getDefault() throws InvalidKeySizeException { return getInstance("Rijndael"); }
	
	/**
	 * Return the requested cryptographic algorithm implementation.
	 */
	
	public static SymmetricCipher getInstance(String name) throws InvalidKeySizeException
	{
		if (name.equals("AES") || name.equals("Rijndael"))
			return new AesCipherImpl();
		
		else if (name.equals("DES"))
			return new DesCipherImpl();
		
		else if (name.equals("3DES") || name.equals("TripleDES"))
			return new TripleDesCipherImpl();
		
		else
			throw new InvalidKeySizeException("Cryptographic algorithm " + name + " is not supported.");
	}

	// Support functions

	public boolean isValidKeySize(int value)
	{
		// Look through valid key sizes; each range is walked until its maximum is reached

		int i = 0;
		
		while (i < validKeySizes.length)
		{
			BlockSizeRange range = validKeySizes[i];
			
			int nextSize = range.getMin();
			
			while (true)
			{
				if (nextSize == value)
					return true;
				
				if (nextSize == range.getMax())
				{
					i++;
					break;
				}
				
				nextSize += range.getStep();
			}
		}
		
		return false;
	}

	private boolean isValidBlockSize(int value)
	{
		// Look through valid block sizes

		for (int i = 0; i < validBlockSizes.length; i++)
		{
			BlockSizeRange range = validBlockSizes[i];
			
			for (int nextSize = range.getMin(); nextSize <= range.getMax(); nextSize += range.getStep())
			{
				if (nextSize == value)
					return true;
				if (range.getStep() == 0)
					break;
			}
		}
		
		return false;
	}
}
