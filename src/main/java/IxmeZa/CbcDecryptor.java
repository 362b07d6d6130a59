/*
 * Decrypts data that arrives in pieces with a block cipher in CBC mode and ISO 10126 padding, the
 * way XML Encryption stores a CipherValue: setKey, then update with the IV (the first block of
 * the cipher data), then process for each piece. Until the final piece one whole block is held
 * back, because the padding can only be taken off the last block.
 */
package IxmeZa;

abstract class CbcDecryptor
{
	private final String algorithm;
	private final int blockSize;
	private byte[] key;
	private CipherTransform decryptor;
	private final ByteBuilder pending = new ByteBuilder();

	CbcDecryptor(String algorithm, int blockSize)
	{
		this.algorithm = algorithm;
		this.blockSize = blockSize;
	}

	public void setKey(byte[] key)
	{
		this.key = key.clone();
	}

	/** Starts decrypting with iv as the initialization vector. */
	public void update(byte[] iv)
	{
		if (key == null)
			throw new CryptoException("The key must be set before decrypting.");
		try
		{
			SymmetricCipher cipher = SymmetricCipher.getInstance(algorithm);
			cipher.setKey(key);
			cipher.setIv(iv);
			cipher.setMode(1);
			cipher.setPadding(5);
			decryptor = cipher.createDecryptor();
		}
		catch (InvalidKeySizeException e)
		{
			throw new CryptoException("The key does not suit " + algorithm + ": " + e.getMessage());
		}
		pending.clear();
	}

	/** Decrypts the next piece; with isFinal the rest, without padding. */
	public byte[] process(byte[] data, boolean isFinal)
	{
		if (decryptor == null)
			throw new CryptoException("The IV must be given (update) before decrypting.");
		pending.append(data);
		try
		{
			byte[] bytes = pending.getBytes();
			if (isFinal)
			{
				pending.clear();
				return decryptor.doFinal(bytes, 0, bytes.length);
			}
			int count = (bytes.length - 1) / blockSize * blockSize;
			byte[] out = new byte[Math.max(count, 0)];
			if (count > 0)
			{
				decryptor.process(bytes, 0, count, out, 0);
				pending.removeFirst(count);
			}
			return out;
		}
		catch (CryptoException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new CryptoException("The data could not be decrypted: " + e.getMessage());
		}
	}
}
