package IxmeZa;

/**
 * The RSA signer a crypto provider hands out for "RSA": takes an {@link RsaKey} (the key numbers,
 * RsaKeyParams2) and signs a hash that the caller has already computed with the named hash
 * algorithm, through RsaCipher's PKCS#1 v1.5 signing.
 */
public class RsaAlgorithm extends AsymmetricAlgorithm
{
	private final RsaCipher cipher = new RsaCipher();

	public void setKey(RsaKey key)
	{
		cipher.setKey((RsaKeyParams2)key);
	}

	public byte[] sign(byte[] hash, String hashAlgorithm)
	{
		return cipher.signHash(hash, hashAlgorithm);
	}
}
