package IxmeZa;

/**
 * Supports authenticated encryption with associated data (AEAD). 
 */
public abstract class AeadCipher extends BaseAeadCipher
{
	protected byte[] associatedData = new byte[] {};
	private byte[] nonce = new byte[] {};
	private int tagLength;
	
	// Allow specific tag lengths. 
	
	protected KeySizeRange[] validTagLengths = null;
	
	/**
	 * Set nonce. 
	 * @param n Nonce.
	 */
	
	public void setNonce(byte[] n) { nonce = n.clone(); }
	
	/**
	 * Set associated data.  
	 * @param ad Associated data.
	 */
	
	public void setAssociatedData(byte[] ad) throws CryptoException { associatedData = ad; setTagLength(associatedData.length * 8); }

	/**
	 * Get tag length in bits
	 */
	
	public int getTagLength() { return tagLength; }
	
	/**
	 * Set tag length in bits. 
	 */
	
	public void setTagLength(int length) throws CryptoException 
	{
		if (!isValidTagLength(length)) { throw new CryptoException("Tag length is not valid."); } 
		tagLength = length; 
	}
	
	@Override
	public void setKey(byte[] value) { key = value.clone(); }
	
	/**
	 * Create an encryptor. 
	 * @param k Key. 
	 * @param n Nonce. 
	 * @param ad Additional data. 
	 * @return Cipher instance. 
	 */
	
	public abstract AeadCipherInstance createEncryptor(byte[] k, byte[] n, byte[] ad) throws CryptoException;
	
	/** 
	 * Create a decryptor. 
	 * @param k Key. 
	 * @param n Nonce. 
	 * @param ad Additional data. 
	 * @param tag Tag.
	 * @return Cipher instance. 
	 */
	
	public abstract AeadCipherInstance createDecryptor(byte[] k, byte[] n, byte[] ad, byte[] tag) throws CryptoException; 
	
	// Instances. 
	
	/** 
	 * Get an encryptor. 
	 * @throws CryptoException 
	 */
	
	@Override
	public AeadEncryptor getEncryptor() throws CryptoException { if (cachedKey == null) { generateKey(); } return newEncryptor(cachedKey, key, nonce); }
	
	/** 
	 * Get a decryptor. 
	 * @throws CryptoException 
	 */
	
	@Override
	public AeadEncryptor getDecryptor() throws CryptoException { return newDecryptor(cachedKey, key, nonce); }

	/** 
	 * Create an encryptor. 
	 * @param k Key. 
	 * @param n Nonce. 
	 * @return Cipher instance. 
	 * @throws CryptoException 
	 */
	
	@Override
	public AeadEncryptor initEncryptor(byte[] k, byte[] n) throws CryptoException { return createEncryptor(k, n, nonce); }
	
	/** 
	 * Create a decryptor. 
	 * @param k Key. 
	 * @param n Nonce. 
	 * @return Cipher instance. 
	 * @throws CryptoException 
	 */
	
	@Override
	public AeadEncryptor initDecryptor(byte[] k, byte[] n) throws CryptoException { return createDecryptor(k, n, nonce, associatedData); }
	
	/** 
	 * Create an encryptor. 
	 * @param k Key. 
	 * @param n Nonce. 
	 * @param ad Additional data. 
	 * @return Cipher instance. 
	 * @throws CryptoException 
	 */
	
	public AeadCipherInstance newEncryptor(byte[] k, byte[] n, byte[] ad) throws CryptoException 
	{ 
		return createEncryptor(k, n, ad); 
	}
	
	/** 
	 * Create a decryptor. 
	 * @param k Key. 
	 * @param n Nonce. 
	 * @param ad Additional data. 
	 * @return Cipher instance. 
	 * @throws CryptoException 
	 */
	
	public AeadCipherInstance newDecryptor(byte[] k, byte[] n, byte[] ad) throws CryptoException { return createDecryptor(k, n, ad, associatedData); }
	
	// Cipher creation. 
	
    /**
     * Get default algorithm instance.
     */
	
	public static AeadCipher getDefault() throws CryptoException { return getInstance("AES-GCM"); } 
	
	/** 
	 * Get the instance of a cryptographic service.
	 * @throws CryptoException 
	 */
	
	public static AeadCipher getInstance(String name) throws CryptoException
	{
		if (name.equals("AES-GCM"))
			return new AesGcmCipher();
		
		else
			throw new CryptoException("Cryptographic algorithm " + name + " is not supported.");
	}
	
	private boolean isValidTagLength(int n)
	{
	    // Look through valid tag lengths. 
	    
	    for (int i = 0; i < validTagLengths.length; i++)
	    {
	        KeySizeRange range = validTagLengths[i];
	        
	        for (int nextSize = range.getMin(); nextSize <= range.getMax(); nextSize += range.getStep())
	        {
	            if (nextSize == n)
	                return true;
	        }
	    }
	    
	    return false;	    
	}
}
