package IxmeZa;

// Decrypting filter.
class CipherStreamDecoder extends CipherFilter
{
	// Output target (optional).
	
	private XmlNamespaceStack output;
	
	// Cipher spec.
	
	private ByteBuilder cipherSpec = new ByteBuilder();
	
	// Decryptors.
	
	private DesCipher desDecryptor;
	private AesCipher aesDecryptor;
	private DesedeCipher desedeDecryptor;
	
	private int blockSize;
	
	// Incoming data for processing.
	
	private ByteBuffer pendingInput = new ByteBuffer();
	
	// Result.
	
	private ByteBuffer blockBuffer = new ByteBuffer();
	private int state;
	private ByteBuilder decryptedOut = new ByteBuilder();
	private ByteBuilder plainOut = new ByteBuilder();
	
	// Construct filter.

	public CipherStreamDecoder()
	{
		super(null, new Object());
	}
	
	// Start decrypting process.
	
	public void init(XmlNamespaceStack dataOut, ByteBuffer keyDataIn, String cipherSpecIn)
	{
        // Output target (optional)
        
        output = dataOut;
        plainOut.clear();
        
        if (output != null)
            setSpec(output.getSpec());
        
		// Store cipher spec.

		cipherSpec.setValue(cipherSpecIn);
		
		// Clear queues.

		pendingInput.clear();
		blockBuffer.clear();
		decryptedOut.clear();
		
		// Log algorithm.

		debug("Starting to decrypt data.");
		debug (format("Algorithm: {0}.", cipherSpecIn));
		
		// Initialize decryptors.

		state = 0;
		
		if (matchesName(cipherSpec.getValue(), "AES128") ||
		    matchesName(cipherSpec.getValue(), "AES192") ||
		    matchesName(cipherSpec.getValue(), "AES256"))
		{
			aesDecryptor = new AesCipher(null, new Object());

			int keyBits = 128;

			if (matchesName(cipherSpec.getValue(), "AES192"))
				keyBits = 192;

			if (matchesName(cipherSpec.getValue(), "AES256"))
				keyBits = 256;

			aesDecryptor.setKeySize(keyBits);
			aesDecryptor.setKey(keyDataIn.getBytes());
			
			blockSize = 16;
		}
		
		else if (matchesName(cipherSpec.getValue(), "DES"))
		{
			desDecryptor = new DesCipher(null, new Object());
			
			desDecryptor.setKey(keyDataIn.getBytes());
			
			blockSize = 8;
		}
		
		else 
		{
			desedeDecryptor = new DesedeCipher(null, new Object());
			
			desedeDecryptor.setKey(keyDataIn.getBytes());
			
			blockSize = 8;
		}
	}
	
	// Process incoming binary data.

	@Override
	public void processText(String text)
	{
		// Append to pending data.

		pendingInput.append(text);
		
		// Process whole blocks.

		processBlocks(false);
	}
	
	// Flush all data remaining in queue.

	@Override
	public void finish()
	{
		// Process whole blocks.

		processBlocks(true);

		debug("Decrypting finished.");

		info(format("Decrypt result: {0}", decryptedOut.getValue()));
	}
	
	// Process whole blocks.

	private void processBlocks(boolean fReport)
	{
		// Take largest multiple of 4 bytes from pending data.

		int count = (pendingInput.size() / 4) * 4; 

		ByteBuffer encryptedBlock = new ByteBuffer();

		// Copy to encrypted block.
	
		encryptedBlock.append(pendingInput.getBytes(), count);
		encryptedBlock.flip();
	
		// Remove processed data from queue.

		consume(pendingInput, count);
		
		// Process data.

		switch(state)
		{
			case 0:
			{
				// Compute amount of data that will be fit into the block buffer.
				
				count = encryptedBlock.size() > blockSize - blockBuffer.size()?
					blockSize - blockBuffer.size():
					
					encryptedBlock.size();
				
				// Append data from queue.
				
				blockBuffer.append(encryptedBlock.getBytes(), count);
				
				// Remove retrieved data.
				
				consume(encryptedBlock, count);
				
				// Process if filled.
				
				if (blockBuffer.size() == blockSize)
				{
					// Feed first block to decryptor.
					
					feedCipher(blockBuffer.getBytes());
					
					// Continue.
					
					state = 1;
				}
				
				else
					return;
			}
			
			case 1:
			{
				// Process full blocks.
			
				cipherBlock(encryptedBlock.getBytes(), fReport);
			
				break;
			}
		}
	}

// Decryption methods. ///////////////////////////////////

	// Feed initial block of encrypted data into AES/DES decryptors.

	private void feedCipher(byte[] iv)
	{
		// Initialize AES decryption.

		if (matchesName(cipherSpec.getValue(), "AES128") ||
		    matchesName(cipherSpec.getValue(), "AES192") ||
		    matchesName(cipherSpec.getValue(), "AES256"))
		{
			aesDecryptor.update(iv);
		}
		
		// Initialize DES decryption.
		
		else if (matchesName(cipherSpec.getValue(), "DES"))
		{
			desDecryptor.update(iv);
		}
		
		else 
		{
			desedeDecryptor.update(iv);
		}
	}

	// Cipher data using AES/DES decryptors.

	private void cipherBlock(byte[] data, boolean isFinal)
	{
		byte[] plainText = null;
		byte[] padding = null;
	
		// Decrypt block.

		if (matchesName(cipherSpec.getValue(), "AES128") ||
		    matchesName(cipherSpec.getValue(), "AES192") ||
		    matchesName(cipherSpec.getValue(), "AES256"))
		{
			plainText = aesDecryptor.process(data, isFinal);
		}
		
		else if (matchesName(cipherSpec.getValue(), "DES"))
		{
			plainText = desDecryptor.process(data, isFinal);
		}
		
		else
		{
			plainText = desedeDecryptor.process(data, isFinal);
		}
		
		// Append to text buffer.
		
		if (plainText.length > 0)
		{
			// Save for logging.
			
			storeResult(plainText);

            if (output != null)
                output.write(0, ByteUtil.toText(plainText));
            else
                plainOut.append(ByteUtil.toText(plainText));
		}
	}

	// Collect plain text result.

	private void storeResult(byte[] data)
	{
		if (getSpec() != null && getSpec().getCode() == 3)
			decryptedOut.append(ByteUtil.toText(data));
	}
}
