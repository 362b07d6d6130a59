package IxmeZa;

import java.security.GeneralSecurityException;
import java.security.Signature;

/**
 * The DSA signer a crypto provider hands out for "DSA": takes a {@link DsaKey} (a DSA key holder
 * with its private key) and signs a hash that the caller has already computed with the named hash
 * algorithm, through Bouncy Castle's NONEwithDSA, which uses the hash's leftmost bits as DSA does.
 */
public class DsaAlgorithm extends AsymmetricAlgorithm
{
	private DsaKeyBase2 key;

	public void setKey(DsaKey key)
	{
		this.key = (DsaKeyBase2) key;
	}

	/** Returns the DER-encoded signature (the sequence of r and s). */
	public byte[] sign(byte[] hash, String hashAlgorithm)
	{
		try
		{
			Signature dsa = Signature.getInstance("NONEwithDSA", Digester.bouncyCastle());
			dsa.initSign(key.getPrivateKey());
			dsa.update(hash);
			return dsa.sign();
		}
		catch (GeneralSecurityException e)
		{
			throw new CryptoException("Unable to sign: " + e.getMessage());
		}
	}
}
