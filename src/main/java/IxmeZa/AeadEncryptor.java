package IxmeZa;

/**
 * An encryptor or decryptor, as CipherAlgorithm and its subclasses return it, with the method
 * names the OpenPGP stream uses.
 */
public interface AeadEncryptor extends CryptoTransform
{
	/** Same as doFinal. */
	default byte[] processAll(byte[] in, int offset, int length) throws Exception
	{
		return doFinal(in, offset, length);
	}

	/** Same as process. */
	default int processBlocks(byte[] in, int inOff, int inLen, byte[] out, int outOff) throws Exception
	{
		return process(in, inOff, inLen, out, outOff);
	}
}
