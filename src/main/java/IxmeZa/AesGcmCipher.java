/*
 * Configures an AES-GCM cipher with fixed size ranges and builds one-shot encryptor and decryptor
 * objects that drive GcmMode over a GcmState each object owns. Each object expands its key into
 * its own state when built. On each transform call where the state's phase is not 2, the mode is
 * reset and given the nonce and associated data before the data is processed. The encryptor stores
 * the computed tag in its state for getTag. The decryptor computes a tag as long as the one it was
 * given and throws if the two differ.
 */
package IxmeZa;

/**
 * Galois-Counter-Mode processor (authenticated encryption).
 */
public class AesGcmCipher extends AeadCipher
{
	/**
	 * Keys must be exactly 128 bits, and tags may be 96, 104, 112, 120 or 128 bits (96 to 128 in
	 * steps of 8).
	 */
	public AesGcmCipher()
	{
		// Configure allowed parameter ranges. 
		
		// Valid key sizes. 
		
		keySizeRanges = new KeySizeRange[] { new KeySizeRange(128, 128, 0) };
		
		// Valid IV sizes. 
		
		ivSpecs = new KeySizeRange[] { new KeySizeRange(128, 256, 8) };
		
		// Valid tag sizes. 
		
		validTagLengths = new KeySizeRange[] { new KeySizeRange(96, 128, 8) };
		
		// Key, block and MAC sizes. 
		
		keySize = 128; 
		blockSize = 128;
		macSize = 128;
		
		// setTagLength reads validTagLengths, so this call has to follow that assignment. 96 is
		// the range minimum, so the first loop step matches and the empty catch is not reached.
		try { setTagLength(96); } 
		                                    
		                    catch (CryptoException ce) {}
		
	}

	/**
	 * Generate a random key.
	 * @throws CryptoException 
	 */
	
	@Override
	public void generateKey() throws CryptoException
	{
		// keySize is 128, so this draws 128 / 8 = 16 random bytes.
		initKey(RandomUtil.getBytes(keySize / 8));
	}
	
	/**
	 * Generate a random nonce.
	 * @throws CryptoException 
	 */
	
	@Override
	public void generateNonce() throws CryptoException
	{
		setKey(RandomUtil.getBytes(12));
	}

	// Instance creation. 
	
	/** 
	 * Create encryptor.
	 * @throws CryptoException 
	 */
	
	@Override
	public AeadCipherInstance createEncryptor(byte[] k, byte[] n, byte[] ad) throws CryptoException
	{
		// The tag length is read now, so a later setTagLength does not change an encryptor that
		// already exists. For example, 96 bits gives a 12-byte tag.
		return new GcmEncryptor(k, n, ad, getTagLength());
	}
	
	/** 
	 * Create decryptor.
	 * @throws CryptoException 
	 */
	
	@Override
	public AeadCipherInstance createDecryptor(byte[] k, byte[] n, byte[] ad, byte[] tag) throws CryptoException
	{
		// The caller's expected tag goes in unchanged; its length sets how many tag bytes
		// decryptAndVerify computes and compares.
		return new GcmDecryptor(k, n, ad, tag);
	}
	
	/////////
	
	class GcmDecryptor extends AeadBlockCipher implements AeadCipherInstance
	{
		/**
		 * Each decryptor owns its own state, so separate instances never share GCM progress.
		 */
		private GcmState cipherState = new GcmState();
	
		private byte[] nonce = null;
	    private byte[] aad = null;
	    private byte[] tag = null;
	    
		GcmDecryptor(byte[] k, byte[] n, byte[] ad, byte[] tagIn) throws CryptoException
		{
			super(n, 16, 16, 1, 1);
			
			ready = true;
			active = true;
			pending = true;
			
			// keyWords is allocated before expand because expand receives it as an argument.
			cipherState.keyWords = new int[64];
			
			// These fields hold the caller's arrays themselves, not copies, so the arrays'
			// contents at transform time are what get used.
			nonce = n;
	        aad = ad;
	        tag = tagIn;
	        
			cipherState.keySchedule = AesKeySchedule.expand(k, cipherState.keyWords, new int[64]);
		}
		
		@Override
		protected void init() throws Exception
		{
		    // Replaces the inherited buffer with its transformed form of the same length.
		    buffer = transform(buffer);
		}
		
		protected byte[] transform(byte[] data) throws Exception
		{
		    // While the phase is not 2, every call starts GCM again from the nonce and AAD; once
		    // the phase is 2, calls continue the same stream.
		    if (cipherState.phase != 2) 
		    {
		        GcmMode.init(cipherState);
    		    GcmMode.setNonce(cipherState, nonce);
    		    GcmMode.setAad(cipherState, aad);
		    }
		    
            // The output has the input's length because no padding is added here.
            byte[] output = new byte[data.length];
            
	        GcmMode.process(cipherState,  output, data, false);
	        
	        return output;
		}
		
        /**
         * Decrypt and verify.
         * @throws Exception 
         */
    
        protected byte[] decryptAndVerify(byte[] buffer, int offset, int length) throws Exception
        {
        	// Check offset. 
        	
            if (offset + length > buffer.length) { throw new Exception("Offset and length combination goes beyond bounds of array."); }
            
            // An empty expected tag is rejected before any decryption work is done.
            if (tag.length <= 0) { throw new AuthenticationException("Tag must be specified."); }
            
            // Create subarray. 
            
            byte[] input = new byte[length]; System.arraycopy(buffer, offset, input, 0, length);
            
            // Process. 
            
	        byte[] output = transform(input); 
	        
			// Comparison.

	        byte[] computedTag = new byte[tag.length]; GcmMode.getTag(cipherState, computedTag);
	        
			// computedTag was sized from the supplied tag, so both arrays have equal length. Any
			// byte that differs throws code 2001, and the decrypted output is discarded.
			if (!java.security.MessageDigest.isEqual(computedTag, tag))
				throw new AuthenticationException(2001, "Failed to decrypt: invalid cipher/tag.");
			
	        // Plaintext is returned only after the tag comparison passes.
	        return output;
        }
        
        @Override
        public byte[] decryptFinal(byte[] buffer, int offset, int length) throws Exception
        {
        	// The whole slice is decrypted and checked in this single call.
        	return decryptAndVerify(buffer, offset, length);
        }
        
        /**
         * Returns the expected tag given at construction, not one computed from the data.
         */
        public byte[] getTag() { return tag; }
	}
	
	/////////
	
	class GcmEncryptor extends AeadBaseEncryptor implements AeadCipherInstance
	{
		private GcmState cipherState = new GcmState();
	
		private byte[] nonce = null;
	    private byte[] aad = null;
	    private byte[] tag = null;
	    /**
	     * The constructor always overwrites this with the tagLength it is given.
	     */
	    private int tagBits = 96;

	    GcmEncryptor(byte[] k, byte[] n, byte[] ad, int tagLength) throws CryptoException
		{
			super(n, 16, 16, 1, 1);
			
			ready = true;
			active = true;
			pending = true;
			
			cipherState.keyWords = new int[64];
			
			nonce = n;
	        aad = ad;
	        // Holds tagLength / 8 bytes, for example 16 bytes for a 128-bit tag.
	        tag = new byte[tagLength / 8];
	        tagBits = tagLength;
	        
			cipherState.keySchedule = AesKeySchedule.expand(k, cipherState.keyWords, new int[64]);
		}
		
		@Override
		protected void init() throws Exception
		{
		    buffer = transform(buffer);
		}
		
		protected byte[] transform(byte[] data) throws Exception
		{
		    if (cipherState.phase != 2) 
		    {
		        GcmMode.init(cipherState);
    		    GcmMode.setNonce(cipherState, nonce);
    		    GcmMode.setAad(cipherState, aad);
		    }
		    
            byte[] output = new byte[data.length];
            
	        // The final true selects the encrypt direction.
	        GcmMode.process(cipherState,  data, output, true);
	        
	        return output;
		}

        /**
         * Encrypt and compute tag.
         * @throws Exception 
         */
    
        protected byte[] encryptAndTag(byte[] buffer, int offset, int length) throws Exception
        {
        	// Check offset. 
        	
            if (offset + length > buffer.length) { throw new Exception("Offset and length combination goes beyond bounds of array."); }

			// Create subarray. 
            
            byte[] input = new byte[length];
            byte[] o = new byte[length];
            // Copies just the requested slice, so transform sees exactly length bytes; for
            // example, offset 4 with length 10 copies buffer[4] through buffer[13].
            System.arraycopy(buffer, offset, o, 0, length);
            
            // Process. 
            
	        byte[] output = transform(o); 
	        
			// Compute tag. 

			byte[] computedTag = new byte[tagBits / 8];
			
	    	// Computes tagBits / 8 bytes, for example 12 bytes for the 96-bit default.
	    	GcmMode.getTag(cipherState, computedTag);
	    	
	    	// Stored in the state so that getTag returns the tag from the most recent
	    	// encryptFinal.
	    	cipherState.tag = computedTag;
        	      
			return output;
        }
        
        @Override
        public byte[] encryptFinal(byte[] buffer, int offset, int length) throws Exception
        {
        	// Encrypts the whole slice and produces its tag in one step.
        	return encryptAndTag(buffer, offset, length); 
        }
        
        public byte[] getTag() { return cipherState.tag; }
	}
}
