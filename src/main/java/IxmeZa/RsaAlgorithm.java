package IxmeZa;

/**
 * The RSA signer a crypto provider hands out for "RSA": takes an {@link RsaKey} and signs a hash
 * that the caller has already computed with the named hash algorithm.
 */
public abstract class RsaAlgorithm extends AsymmetricAlgorithm
{
	public abstract void setKey(RsaKey key);

	public abstract byte[] sign(byte[] hash, String hashAlgorithm);
}
