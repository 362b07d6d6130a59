package IxmeZa;

/**
 * Base of the SHA-3 hashes (FIPS 202). A subclass sets digestBits and rateBytes, the sponge's
 * rate (200 - 2 * digestBits / 8 bytes), then calls reset; the permutation runs in the
 * MessageDigest "SHA3-" + digestBits.
 */
public abstract class SpongeDigest extends Digester
{
	/** Size of the output in bits. */
	protected int digestBits;

	/** Bytes absorbed per permutation. */
	protected int rateBytes;

	/**
	 * @throws CryptoException if rateBytes does not belong to digestBits in SHA-3
	 */
	@Override
	public void reset()
	{
		if (rateBytes != 200 - digestBits / 4)
			throw new CryptoException("SHA-3 has no " + digestBits + "-bit variant with rate " + rateBytes + ".");
		if (getLength() != digestBits)
			select("SHA3-" + digestBits);
		else
			super.reset();
	}
}
