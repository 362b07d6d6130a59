/*
 * XORs data in place with a keystream of equal length drawn from ks. The delegate method only
 * forwards to it.
 */
package IxmeZa;

public class XorCipher extends CipherBase
{
	static void xorWithKeystream(byte[] data, Keystream ks)
	{
		byte[] keyStream = new byte[data.length];
		// Draws exactly data.length bytes, so each call advances the keystream by that many.
		ks.processBytes(keyStream);

		for(int i = 0; i < data.length; i++)
			data[i] ^= keyStream[i];
	}

	static void xorWithKeystreamDelegate(byte[] data, Keystream ks)
	{
		xorWithKeystream(data, ks);
	}
}
