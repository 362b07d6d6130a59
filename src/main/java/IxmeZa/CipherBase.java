package IxmeZa;

/**
 * Base of the cipher cores. The block cores (TeaCipher, BlockCipher2, ...) are used through
 * their static methods; a stream cipher such as Rc4Cipher is an object whose process writes the
 * next key stream bytes over a buffer.
 */
public abstract class CipherBase
{
	/**
	 * Overwrites data with the next bytes of the key stream.
	 *
	 * @throws UnsupportedOperationException for a block core, which keeps no stream
	 */
	public void process(byte[] data)
	{
		throw new UnsupportedOperationException(getClass().getSimpleName() + " is a block cipher core and has no key stream.");
	}
}
