package IxmeZa;

import java.math.BigInteger;

/**
 * DSA key holder base of the key decoders that name the numbers p, q, g (domain parameters),
 * y (public value) and x (private value). The decoders set the numbers and then call one of
 * init / applyPassword / setPassword / setAlgorithmName / setAlgorithm / initialize with their
 * second argument, the crypto provider name (empty: the default provider); all of them hand the
 * numbers on to {@link DsaKeyBase2#buildKeys(String)}, which builds the JCA keys.
 */
abstract class DsaKeyBase extends DsaKeyBase2
{
	protected BigInteger p;
	protected BigInteger q;
	protected BigInteger g;
	protected BigInteger y;
	protected BigInteger x;

	protected void init(String provider)
	{
		prime = p;
		subprime = q;
		base = g;
		publicValue = y;
		privateValue = x;
		buildKeys(provider);
	}

	protected void applyPassword(String provider)
	{
		init(provider);
	}

	protected void setPassword(String provider)
	{
		init(provider);
	}

	protected void setAlgorithmName(String provider)
	{
		init(provider);
	}

	protected void setAlgorithm(String provider)
	{
		init(provider);
	}

	protected void initialize(String provider)
	{
		init(provider);
	}

	/** The size of the key in bits: the length of the prime p. */
	@Override
	public int getKeySize()
	{
		return p != null ? p.bitLength() : 0;
	}
}
