package IxmeZa;

/**
 * The DSA signer a crypto provider hands out for "DSA": takes a {@link DsaKey} and signs a hash
 * that the caller has already computed with the named hash algorithm.
 */
public abstract class DsaAlgorithm extends AsymmetricAlgorithm
{
	public abstract void setKey(DsaKey key);

	public abstract byte[] sign(byte[] hash, String hashAlgorithm);
}
