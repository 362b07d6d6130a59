/*
 * The AES (128, 192 or 256 bits) decryptor of CipherStreamDecoder, see CbcDecryptor.
 */
package IxmeZa;

class AesCipher extends CbcDecryptor
{
	private int keySize = 128;

	AesCipher(Object context, Object owner)
	{
		super("AES", 16);
	}

	/** The key length in bits the key must have (128, 192 or 256). */
	public void setKeySize(int bits)
	{
		keySize = bits;
	}

	@Override
	public void setKey(byte[] key)
	{
		if (key.length * 8 != keySize)
			throw new CryptoException("The key has " + key.length * 8 + " bits, not " + keySize + ".");
		super.setKey(key);
	}
}
