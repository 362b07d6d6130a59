package IxmeZa;

/**
 * Base of the asymmetric algorithms a crypto provider hands out (RsaCipher is one): the legal
 * key sizes in bits and the size of the key in use.
 */
public abstract class AsymmetricAlgorithm
{
	/** The legal key sizes. */
	protected KeyGenParams[] keyGenParams = new KeyGenParams[0];

	/** The size of the current key in bits. */
	protected int keySize = 0;

	public int getKeySize()
	{
		return keySize;
	}

	public KeyGenParams[] getLegalKeySizes()
	{
		return keyGenParams.clone();
	}
}
