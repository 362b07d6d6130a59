/*
 * The DES decryptor of CipherStreamDecoder, see CbcDecryptor.
 */
package IxmeZa;

class DesCipher extends CbcDecryptor
{
	DesCipher(Object context, Object owner)
	{
		super("DES", 8);
	}
}
