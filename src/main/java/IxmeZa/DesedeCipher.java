/*
 * The triple DES (EDE, 128 or 192 bits) decryptor of CipherStreamDecoder, see CbcDecryptor.
 */
package IxmeZa;

class DesedeCipher extends CbcDecryptor
{
	DesedeCipher(Object context, Object owner)
	{
		super("3DES", 8);
	}
}
